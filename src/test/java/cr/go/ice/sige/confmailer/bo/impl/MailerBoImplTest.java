/*
 * Integration tests of the mailer business object against a Spring context built from
 * applicationContext.xml, with each test getting its own in-memory H2 database through a system
 * property set before the context is built. The tests save a configuration, read it back and
 * modify it, then write it as an XML file into a temporary folder and parse that file to check its
 * elements. They also check that no file is written when no configuration exists.
 */
package cr.go.ice.sige.confmailer.bo.impl;

import static org.junit.Assert.*;

import cr.go.ice.sige.confmailer.bo.MailerBo;
import cr.go.ice.sige.confmailer.domain.Mailer;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.w3c.dom.Element;

public class MailerBoImplTest {

  @Rule
  public TemporaryFolder carpeta = new TemporaryFolder();

  private ClassPathXmlApplicationContext context;
  private MailerBo mailerBo;

  @Before
  public void setUp() {
    // The nanoTime suffix gives each test a distinct database name, so saved rows do not carry
    // over between tests. DB_CLOSE_DELAY=-1 keeps H2 from dropping the in-memory database when its
    // last connection closes, so a save and the following buscar see the same data.
    System.setProperty("confmailer.db.url", "jdbc:h2:mem:" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    context = new ClassPathXmlApplicationContext("applicationContext.xml");
    mailerBo = (MailerBo)context.getBean("mailerBo");
  }

  @After
  public void tearDown() {
    // Closing the context releases its beans after each test; the old database stays in memory,
    // but the next test uses a new name.
    context.close();
  }

  /**
   * Builds a fresh, unsaved mailer; no port is set here, so the port 25 expected in the XML comes
   * from outside this method.
   */
  static Mailer nuevoMailer() {
    Mailer mailer = new Mailer();
    mailer.setServidor("smtp.example.org");
    mailer.setAutenticacion(Mailer.AUTENTICACION_SI);
    mailer.setSeguridad(Mailer.SEGURIDAD_NO);
    mailer.setMailLimit(100);
    mailer.setWaitTime(30);
    mailer.setUser("alertas");
    mailer.setPassword("secreto");
    return mailer;
  }

  @Test
  public void guardaYModificaElMailer() {
    mailerBo.guardarModificar(nuevoMailer());
    Mailer guardado = mailerBo.buscar();
    // A second, separate instance is compared, so the assertion depends on Mailer.equals and not
    // on identity.
    assertEquals(nuevoMailer(), guardado);

    guardado.setServidor("mail.example.org");
    guardado.setPuerto(587);
    // Saving the object returned by buscar is how an update is made; buscar takes no key, so the
    // single stored configuration is expected to be overwritten.
    mailerBo.guardarModificar(guardado);
    Mailer modificado = mailerBo.buscar();
    assertEquals("mail.example.org", modificado.getServidor());
    assertEquals(Integer.valueOf(587), modificado.getPuerto());
  }

  @Test
  public void escribeLaConfiguracionEnXml() throws Exception {
    mailerBo.guardarModificar(nuevoMailer());
    String path = new File(carpeta.getRoot(), "mailer.xml").getPath();

    // The returned File must point at exactly the path passed in.
    File file = mailerBo.getConfigurationFile(path);

    assertEquals(path, file.getPath());
    Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    assertEquals("mailerConfiguration", raiz.getTagName());
    Element host = (Element)raiz.getElementsByTagName("host").item(0);
    assertEquals("smtp.example.org", host.getTextContent());
    // AUTENTICACION_SI and SEGURIDAD_NO are expected to be written as the YES and NO attributes of
    // the host element.
    assertEquals("YES", host.getAttribute("authentication"));
    assertEquals("NO", host.getAttribute("security"));
    assertEquals("25", raiz.getElementsByTagName("port").item(0).getTextContent());
    assertEquals("100", raiz.getElementsByTagName("mailLimit").item(0).getTextContent());
    assertEquals("30", raiz.getElementsByTagName("waitTime").item(0).getTextContent());
    assertEquals("alertas", raiz.getElementsByTagName("user").item(0).getTextContent());
    assertEquals("secreto", raiz.getElementsByTagName("password").item(0).getTextContent());
  }

  @Test
  public void sinMailerNoEscribeArchivo() throws Exception {
    File file = new File(carpeta.getRoot(), "mailer.xml");
    // With no mailer saved, the method returns null and must not create the file.
    assertNull(mailerBo.getConfigurationFile(file.getPath()));
    assertFalse(file.exists());
  }
}
