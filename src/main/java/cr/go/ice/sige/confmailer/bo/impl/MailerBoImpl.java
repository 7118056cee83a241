/*
 * Builds an XML configuration file from the stored mail-server settings, and passes save and
 * lookup straight to the injected MailerDao. getConfigurationFile reads the record through buscar
 * and maps the two integer flags to the YES/NO strings. It then writes host (carrying
 * authentication and security attributes), port, mailLimit, waitTime, user and password under a
 * mailerConfiguration root. setMailerDao must run before any other method, since each one uses the
 * DAO.
 */
package cr.go.ice.sige.confmailer.bo.impl;

import com.vvs.bussiness.BussinessError;
import com.vvs.files.XmlWriter;

import cr.go.ice.sige.confmailer.bo.MailerBo;
import cr.go.ice.sige.confmailer.dao.MailerDao;
import cr.go.ice.sige.confmailer.domain.Mailer;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class MailerBoImpl extends BussinessError implements MailerBo {

	private MailerDao mailerDao;

    
    public void setMailerDao(MailerDao mailerDao) {
    	this.mailerDao = mailerDao;
    }

    public void guardarModificar(Mailer mailer) {
    	mailerDao.guardarModificar(mailer);
    }
    
    public Mailer buscar() {
    	return mailerDao.buscar();
    }

    /**
     * Returns null without creating a file when no mailer is stored; otherwise it returns the File
     * for path after the writer is closed.
     */
    public File getConfigurationFile(String path) throws IOException {
		Mailer mailer = this.buscar();
		if (mailer != null) {
			File file = new File(path);
			XmlWriter xml = new XmlWriter(file.getPath());
			Vector atributesNames = new Vector();
			Vector atributesValues = new Vector();
			atributesNames.clear();
			atributesValues.clear();

			// Defaults to NO, so any flag value other than the yes constant, such as 0, is written
			// as NO; for example, seguridad 1 gives security=YES.
			String autenticacion = Mailer.NO;
			String seguridad = Mailer.NO;
			
			// Both flags must be non-null. The controller refuses to save either one as null.
			if(mailer.getAutenticacion().equals(Mailer.AUTENTICACION_SI))
				autenticacion = Mailer.SI;
			
			if(mailer.getSeguridad().equals(Mailer.SEGURIDAD_SI))
				seguridad = Mailer.SI;

			// Names and values are parallel vectors: index 0 pairs authentication with its value
			// and index 1 pairs security with its value.
			atributesNames.add("authentication");
			atributesValues.add(autenticacion);
			atributesNames.add("security");
			atributesValues.add(seguridad);
			
			xml.addRootElement("mailerConfiguration");
			
			xml.addElement("host", mailer.getServidor(),
					atributesNames, atributesValues);
			// toString throws NullPointerException if puerto, mailLimit or waitTime is null; the
			// controller's validation rejects null for all three before saving.
			xml.addElement("port", mailer.getPuerto().toString());
			xml.addElement("mailLimit", mailer.getMailLimit().toString());
			xml.addElement("waitTime", mailer.getWaitTime().toString());
			xml.addElement("user", mailer.getUser());
			xml.addElement("password", mailer.getPassword());
			
			xml.closeAllElements();
			xml.close();

			return file;
		} else
			return null;
	}

}
