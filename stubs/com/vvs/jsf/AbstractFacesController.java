// Stand-in for the com.vvs library, which cannot be had: base of the JSF form controllers.
package com.vvs.jsf;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public abstract class AbstractFacesController {

  /** Prepares the controller when its page is opened. */
  public abstract void init(FacesContext context);

  protected void addError(String clientId, String message) {
    addMessage(clientId, FacesMessage.SEVERITY_ERROR, message);
  }

  protected void addWarning(String clientId, String message) {
    addMessage(clientId, FacesMessage.SEVERITY_WARN, message);
  }

  protected void addInfo(String clientId, String message) {
    addMessage(clientId, FacesMessage.SEVERITY_INFO, message);
  }

  private void addMessage(String clientId, FacesMessage.Severity severity, String message) {
    FacesContext.getCurrentInstance().addMessage(clientId, new FacesMessage(severity, message, message));
  }
}
