/*
 * Holds one mail-server configuration: server, port, user, password, send limit, wait time and two
 * integer flags for authentication and security. The flags use 1 for yes and 0 for no, while SI
 * and NO are the YES/NO strings the business layer writes into the XML file. The constructor sets
 * puerto to 25 and leaves the other editable fields null so the form can require them. equals and
 * hashCode both cover all nine fields, including codigoParametro and password.
 */
package cr.go.ice.sige.confmailer.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Mailer implements Serializable {

  /**
   * Compare these with equals, not ==: new Integer creates distinct objects, so an identity check
   * against a loaded value can fail even when both hold 1.
   */
  public final static Integer SEGURIDAD_SI = new Integer(1);
  public final static Integer SEGURIDAD_NO = new Integer(0);
  public final static Integer AUTENTICACION_SI = new Integer(1);
  public final static Integer AUTENTICACION_NO = new Integer(0);
  
  /**
   * String forms used only in the generated XML, never stored in the entity's fields.
   */
  public final static String SI = "YES"; 
  public final static String NO = "NO"; 
  
  private Integer autenticacion;
  /**
   * Initialized to 1 at declaration; the constructor leaves it untouched, so every new instance
   * starts with 1.
   */
  private Integer codigoParametro = new Integer(1);
  private Integer mailLimit;
  private String password;
  private Integer puerto;
  private Integer seguridad;
  private String servidor;
  private String user;
  private Integer waitTime;
  
  	public Mailer() {
		autenticacion = null;
		mailLimit = null;
		password = null;
		// 25 is the standard SMTP port, so a new form shows it prefilled while every other setting
		// starts empty.
		puerto = new Integer(25);
		seguridad = null;
		servidor = null;
		user = null;
		waitTime  = null;
  }


  public Integer getAutenticacion() {
	return autenticacion;
}


public void setAutenticacion(Integer autenticacion) {
	this.autenticacion = autenticacion;
}


public Integer getCodigoParametro() {
	return codigoParametro;
}


public void setCodigoParametro(Integer codigoParametro) {
	this.codigoParametro = codigoParametro;
}


public Integer getMailLimit() {
	return mailLimit;
}


public void setMailLimit(Integer mailLimit) {
	this.mailLimit = mailLimit;
}


public String getPassword() {
	return password;
}


public void setPassword(String password) {
	this.password = password;
}


public Integer getPuerto() {
	return puerto;
}


public void setPuerto(Integer puerto) {
	this.puerto = puerto;
}


public Integer getSeguridad() {
	return seguridad;
}


public void setSeguridad(Integer seguridad) {
	this.seguridad = seguridad;
}


public String getServidor() {
	return servidor;
}


public void setServidor(String servidor) {
	this.servidor = servidor;
}


public String getUser() {
	return user;
}


public void setUser(String user) {
	this.user = user;
}


public Integer getWaitTime() {
	return waitTime;
}


public void setWaitTime(Integer waitTime) {
	this.waitTime = waitTime;
}

/**
   * Compara con otro mailer.
   * @param obj Objeto con qué comparar.
   * @return <b>true</b> si ambos objetos son equivalentes; <b>false</b> en
   * otro caso.
   */
  public boolean equals(Object obj) {
    // Any non-Mailer, including null, gives false; for a Mailer each field pair is compared with
    // equals, and two nulls count as equal.
    boolean resultado;
    if (!(obj instanceof Mailer)) {
      resultado = false;
    } else {
      Mailer mailer = (Mailer)obj;
      resultado = new EqualsBuilder()
          .append(this.autenticacion, mailer.getAutenticacion())
          .append(this.codigoParametro, mailer.getCodigoParametro())
          .append(this.mailLimit, mailer.getMailLimit())
          .append(this.password, mailer.getPassword())
          .append(this.puerto, mailer.getPuerto())
          .append(this.seguridad, mailer.getSeguridad())
          .append(this.servidor, mailer.getServidor())
          .append(this.user, mailer.getUser())
          .append(this.waitTime, mailer.getWaitTime())
          .isEquals();
    }
    return resultado;
  }
  
  /**
   * Obtiene el código hash del objeto.
   * @return El código hash.
   */
  public int hashCode() {
    // Appends the same nine fields in the same order as equals, so equal mailers give equal hash
    // codes; changing any field changes the hash of that instance.
    return new HashCodeBuilder()
        .append(autenticacion)
        .append(codigoParametro)
        .append(mailLimit)
        .append(password)
        .append(puerto)
        .append(seguridad)
        .append(servidor)
        .append(user)
        .append(waitTime)
        .toHashCode();
  }
  
 
}
