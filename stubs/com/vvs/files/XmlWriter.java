// Stand-in for the com.vvs library, which cannot be had: writes an XML file through javax.xml.stream.
package com.vvs.files;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XmlWriter {

  private final OutputStream out;
  private final XMLStreamWriter writer;

  public XmlWriter(String path) throws IOException {
    out = new FileOutputStream(path);
    try {
      writer = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
      writer.writeStartDocument("UTF-8", "1.0");
    } catch (XMLStreamException e) {
      out.close();
      throw new IOException(e);
    }
  }

  /** Opens the root element, left open until closeAllElements. */
  public void addRootElement(String name) throws IOException {
    try {
      writer.writeStartElement(name);
    } catch (XMLStreamException e) {
      throw new IOException(e);
    }
  }

  public void addElement(String name, String value) throws IOException {
    addElement(name, value, new Vector(), new Vector());
  }

  public void addElement(String name, String value, Vector attributeNames, Vector attributeValues)
      throws IOException {
    try {
      writer.writeStartElement(name);
      for (int i = 0; i < attributeNames.size(); i++) {
        writer.writeAttribute((String)attributeNames.get(i), (String)attributeValues.get(i));
      }
      if (value != null) {
        writer.writeCharacters(value);
      }
      writer.writeEndElement();
    } catch (XMLStreamException e) {
      throw new IOException(e);
    }
  }

  public void closeAllElements() throws IOException {
    try {
      writer.writeEndDocument();
    } catch (XMLStreamException e) {
      throw new IOException(e);
    }
  }

  public void close() throws IOException {
    try {
      writer.close();
    } catch (XMLStreamException e) {
      throw new IOException(e);
    } finally {
      out.close();
    }
  }
}
