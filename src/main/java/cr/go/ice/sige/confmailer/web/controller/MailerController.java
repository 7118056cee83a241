/*
 * Backs a JSF form for editing the mail-server configuration. init reloads the record through
 * MailerBo when the request has an init parameter, and sets modificar to tell an update from a
 * first-time creation. The form edits mailer directly and through the boolean autenticacion and
 * seguridad properties, which map to the entity's 1/0 flags. modificar() runs validarController,
 * which checks the password fields and required settings and queues messages under form field ids;
 * it then saves through MailerBo and switches to update mode. setMailerBo must be called before
 * init or modificar.
 */
package cr.go.ice.sige.confmailer.web.controller;

import com.vvs.jsf.AbstractFacesController;

import cr.go.ice.sige.confmailer.bo.MailerBo;
import cr.go.ice.sige.confmailer.domain.Mailer;
import cr.go.ice.sige.confmailer.web.bundles.Bundle;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

public class MailerController extends AbstractFacesController {

  private Mailer mailer;
  private String passwordActual;
  private String passwordConfirmar;
  private String passwordNuevo;
  /**
   * True once a record exists or has been saved; it selects between the change-password rules and
   * the first-password rules in validarController.
   */
  private Boolean modificar;
  
  /**
   * Loaded once per controller from the bundle named in Bundle; a missing bundle makes
   * construction throw MissingResourceException.
   */
  private PropertyResourceBundle rcs = (PropertyResourceBundle)ResourceBundle.getBundle(
      Bundle.CONFMAILER_BUNDLES_RESOURCES);
  
  private MailerBo mailerBo;

  public MailerController() {
    reiniciarController();
  }

  public Mailer getMailer() {
    return mailer;
  }

  public void setMailer(Mailer mailer) {
    this.mailer = mailer;
  }

  public Boolean getModificar() {
    return modificar;
  }

  public void setModificar(Boolean modificar) {
    this.modificar = modificar;
  }
  
  public String getPasswordActual() {
    return passwordActual;
  }

  public void setPasswordActual(String passwordActual) {
    this.passwordActual = passwordActual;
  }

  public String getPasswordConfirmar() {
    return passwordConfirmar;
  }

  public void setPasswordConfirmar(String passwordConfirmar) {
    this.passwordConfirmar = passwordConfirmar;
  }

  public String getPasswordNuevo() {
    return passwordNuevo;
  }

  public void setPasswordNuevo(String passwordNuevo) {
    this.passwordNuevo = passwordNuevo;
  }
  
  public boolean isAutenticacion() {
		// Returns false when mailer or its flag is null, so an unset flag shows as unchecked.
		if(mailer != null && mailer.getAutenticacion() != null && mailer.getAutenticacion().equals(Mailer.AUTENTICACION_SI))
			return true;
		else
			return false;
	}

	/**
	 * Assumes mailer is non-null, which holds because the constructor and cargarMailer both leave
	 * a Mailer in place; unchecked stores 0, so once the form sets the flag it is 0 or 1, never
	 * null.
	 */
	public void setAutenticacion(boolean autenticacion) {
		if(autenticacion)
			mailer.setAutenticacion(Mailer.AUTENTICACION_SI);
		else
			mailer.setAutenticacion(Mailer.AUTENTICACION_NO);
	}
	
	public boolean isSeguridad() {
		if(mailer != null && mailer.getSeguridad() != null && mailer.getSeguridad().equals(Mailer.SEGURIDAD_SI))
			return true;
		else
			return false;
	}

	public void setSeguridad(boolean seguridad) {
		if(seguridad)
			mailer.setSeguridad(Mailer.SEGURIDAD_SI);
		else
			mailer.setSeguridad(Mailer.SEGURIDAD_NO);
	}
  
  public void setMailerBo(MailerBo mailerBo) {
    this.mailerBo = mailerBo;
  }

  /**
   * {@inheritDoc}
   */
  public void init(FacesContext context) {
    // Without an init parameter the current mailer and modificar are kept as they are.
    Object init = context.getExternalContext().getRequestParameterMap().get("init");
    if (init != null) {
      cargarMailer();
    }
  }
  
  /* Métodos privados */

  private void cargarMailer() {
    // No stored record means creation mode: a blank Mailer with port 25 and modificar set to
    // false.
    mailer = mailerBo.buscar();
    if (mailer == null) {
      mailer = new Mailer();
      modificar = new Boolean(false);
    } else {
      modificar = new Boolean(true);
    }
  }

  private void reiniciarController() {
    reiniciarDatos();
  }

  private void reiniciarDatos() {
    mailer = new Mailer();
    modificar = new Boolean(false);
    
    passwordActual = null;
    passwordNuevo = null;
    passwordConfirmar = null;
  }
  
  /**
   * Returns true when every check passes; each failed check adds a message and clears correcto,
   * but checking continues so the user sees all problems at once.
   */
  private boolean validarController() {
    boolean correcto = true;
    boolean passwordNuevoEstablecido = false;
    // Update mode: the current password must match the stored one, and a new password is taken
    // only if both new fields are filled and equal; filling one or neither leaves the stored
    // password unchanged without an error.
    if (modificar.booleanValue()) {
      if (passwordActual != null && !passwordActual.equals("")) {
        if (!passwordActual.equals(mailer.getPassword())) {
          addError(getPropertyFieldName("passwordActual"),
              rcs.getString("passwordActualDistinto"));
          correcto = false;
        } else {
          if (passwordNuevo != null && !passwordNuevo.equals("") &&
              passwordConfirmar != null && !passwordConfirmar.equals("")) {
            if (!passwordNuevo.equals(passwordConfirmar)) {
              addError(getPropertyFieldName("passwordNuevo"),
                  rcs.getString("passwordNuevoDistinto"));
              correcto = false;
            } else {
              passwordNuevoEstablecido = true;
            }
          }
        }
      } else {
        addError(getPropertyFieldName("passwordActual"),
            rcs.getString("passwordActualRequerido"));
        correcto = false;
      }
    } else {
      // Creation mode: both new fields are required, and when they match the password is set at
      // once, before the other checks run.
      if (passwordNuevo == null || passwordNuevo.equals("")) {
        addWarning(getPropertyFieldName("passwordNuevo"),
            rcs.getString("passwordNuevoRequerido"));
        correcto = false;
      }
      if (passwordConfirmar == null || passwordConfirmar.equals("")) {
        addWarning(getPropertyFieldName("passwordConfirmar"),
            rcs.getString("passwordConfirmarRequerido"));
        correcto = false;
      }
      if (correcto) {
        if (!passwordNuevo.equals(passwordConfirmar)) {
          addError(getPropertyFieldName("passwordNuevo"),
              rcs.getString("passwordNuevoDistinto"));
          correcto = false;
        } else {
          mailer.setPassword(passwordNuevo);
        }
      }
    }
    
    // Clears all three password inputs after any password error so the form shows them empty;
    // errors found by the later field checks do not clear them.
    if (!correcto) {
      passwordActual = null;
      passwordNuevo = null;
      passwordConfirmar = null;
    }

    
	// Autenticacion
	if (mailer.getAutenticacion() == null) {
		addError(getPropertyFieldName("autenticacion"), rcs
				.getString("autenticacionRequerido"));
		correcto = false;
	} else if (!(mailer.getAutenticacion()
			.equals(Mailer.AUTENTICACION_NO) || mailer
			.getAutenticacion().equals(Mailer.AUTENTICACION_SI))) {
		addError(getPropertyFieldName("autenticacion"), rcs
				.getString("autenticacionIncorrecta"));
		correcto = false;
	}
	
	// Seguridad
	if (mailer.getSeguridad() == null) {
		addError(getPropertyFieldName("seguridad"), rcs
				.getString("seguridadRequerido"));
		correcto = false;
	} else if (!(mailer.getSeguridad()
			.equals(Mailer.SEGURIDAD_NO) || mailer
			.getSeguridad().equals(Mailer.SEGURIDAD_SI))) {
		addError(getPropertyFieldName("seguridad"), rcs
				.getString("seguridadIncorrecta"));
		correcto = false;
	}
	
	// Mail Limit
	if (mailer.getMailLimit() == null) {
		addError(getPropertyFieldName("mailLimit"), rcs
				.getString("mailLimitRequerido"));
		correcto = false;
	} 
	
	// Puerto
	if (mailer.getPuerto() == null) {
		addError(getPropertyFieldName("puerto"), rcs
				.getString("puertoRequerido"));
		correcto = false;
	}
	
	// Servidor
	if (mailer.getServidor() == null || mailer.getServidor().equals("")) {
		addError(getPropertyFieldName("servidor"), rcs
				.getString("servidorRequerido"));
		correcto = false;
	}
	
	// User
	if (mailer.getUser() == null || mailer.getUser().equals("")) {
		addError(getPropertyFieldName("user"), rcs
				.getString("userRequerido"));
		correcto = false;
	}
	
    // WaitTime
	if (mailer.getWaitTime() == null) {
		addError(getPropertyFieldName("waitTime"), rcs
				.getString("waitTimeRequerido"));
		correcto = false;
	}
	
    // The new password is set, and the info message shown, only when every other check passed.
    if (passwordNuevoEstablecido && correcto) {
      mailer.setPassword(passwordNuevo);
      addInfo(getPropertyFieldName("passwordActual"),
          rcs.getString("passwordNuevoEstablecido"));
    }
    return correcto;
  }

  
  
  
  /* Métodos de acción */
  
  public String modificar() {
    // Returns the navigation outcome "success" after saving or "error" when validation fails; on
    // success modificar becomes true, so the next save requires the current password.
    String respuesta = "success";

    if (validarController()) {
      mailerBo.guardarModificar(mailer);
      addInfo(null, rcs.getString("mailerModificacionExitosa"));
      modificar = new Boolean(true);
    } else {
      addWarning(null, rcs.getString("errorValidacion"));
      respuesta = "error";
    }
    return respuesta;
  }
  
  public String regresar() {
    return "success";
  }
  
  /* Métodos protegidos */
  
  protected String getPropertyFieldName(String property) {
    // Maps a property to its JSF client id in form1, for example "puerto" to form1:txtPuerto;
    // unknown names and null give null, the same id modificar passes for messages not tied to a
    // field.
    if (property != null) {
      if (property.equals("autenticacion")) {
    	  return "form1:txtAutenticacion";
      } else if (property.equals("mailLimit")) {
        return "form1:txtMailLimit";
      } else if (property.equals("passwordActual")) {
        return "form1:txtPasswordActual";
      } else if (property.equals("passwordConfirmar")) {
        return "form1:txtPasswordConfirmar";
      } else if (property.equals("passwordNuevo")) {
        return "form1:txtPasswordNuevo";
      } else if (property.equals("puerto")) {
          return "form1:txtPuerto";
      } else if (property.equals("seguridad")) {
	      return "form1:txtSeguridad";
      } else if (property.equals("servidor")) {
    	  return "form1:txtServidor";
      } else if (property.equals("user")) {
    	  return "form1:txtUser";
      } else if (property.equals("waitTime")) {
    	  return "form1:txtWaitTime";
      }
    }
    return null;
  }
}
