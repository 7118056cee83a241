/*
 * Tests the mailer configuration JSF controller with a Spring-built business object over a
 * per-test H2 database and a mocked FacesContext. setUp installs the mock as the current
 * FacesContext, answers request parameters from a mutable map holding init=true, and records each
 * addMessage call as a "clientId|severity|summary" string that hay compares with bundle texts. The
 * tests drive init, the form fields and modificar, then check the outcome string, the recorded
 * messages and what buscar reads back from the database. tearDown clears the current instance
 * before closing Spring.
 */
package cr.go.ice.sige.confmailer.web.controller;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import cr.go.ice.sige.confmailer.bo.MailerBo;
import cr.go.ice.sige.confmailer.domain.Mailer;
import cr.go.ice.sige.confmailer.web.bundles.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class MailerControllerTest {

  /** Only to reach the protected FacesContext.setCurrentInstance. */
  abstract static class Contexto extends FacesContext {
    /**
     * FacesContext.setCurrentInstance is protected, so this abstract subclass exists only to call
     * it; it is never instantiated.
     */
    static void usar(FacesContext context) {
      setCurrentInstance(context);
    }
  }

  /**
   * Keys are resolved through the same bundle, so the checks compare the message texts the
   * controller produced rather than the keys.
   */
  private final ResourceBundle rcs = ResourceBundle.getBundle(Bundle.CONFMAILER_BUNDLES_RESOURCES);
  private final List<String> mensajes = new ArrayList<String>();
  private final Map<String, String> parametros = new HashMap<String, String>();
  private ClassPathXmlApplicationContext spring;
  private FacesContext context;
  private MailerBo mailerBo;
  private MailerController controller;

  @Before
  public void setUp() {
    System.setProperty("confmailer.db.url", "jdbc:h2:mem:" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
    spring = new ClassPathXmlApplicationContext("applicationContext.xml");
    mailerBo = (MailerBo)spring.getBean("mailerBo");
    context = mock(FacesContext.class);
    ExternalContext external = mock(ExternalContext.class);
    when(context.getExternalContext()).thenReturn(external);
    when(external.getRequestParameterMap()).thenReturn(parametros);
    // A null clientId concatenates to the text "null", which is why hay(null, ...) matches
    // messages that belong to no field.
    doAnswer(inv -> mensajes.add(inv.getArgument(0) + "|" + ((FacesMessage)inv.getArgument(1)).getSeverity()
        + "|" + ((FacesMessage)inv.getArgument(1)).getSummary())).when(context).addMessage(any(), any());
    Contexto.usar(context);
    // init=true is the default request state; modificaConLaContrasenaActual clears it to see what
    // init does without it.
    parametros.put("init", "true");
    controller = new MailerController();
    controller.setMailerBo(mailerBo);
  }

  @After
  public void tearDown() {
    // Clears the thread-bound FacesContext so the mock does not leak into later tests on the same
    // thread.
    Contexto.usar(null);
    spring.close();
  }

  private boolean hay(String clientId, FacesMessage.Severity severidad, String clave) {
    return mensajes.contains(clientId + "|" + severidad + "|" + rcs.getString(clave));
  }

  /**
   * Fills every required field except the passwords; passing "" as servidor is how the tests
   * trigger servidorRequerido.
   */
  private void llenar(String servidor) {
    Mailer mailer = controller.getMailer();
    mailer.setServidor(servidor);
    mailer.setMailLimit(100);
    mailer.setWaitTime(30);
    mailer.setUser("alertas");
    // Authentication and security are set as booleans on the controller; creaLaConfiguracion shows
    // that they are saved as AUTENTICACION_SI and SEGURIDAD_NO.
    controller.setAutenticacion(true);
    controller.setSeguridad(false);
  }

  private void passwords(String actual, String nuevo, String confirmar) {
    controller.setPasswordActual(actual);
    controller.setPasswordNuevo(nuevo);
    controller.setPasswordConfirmar(confirmar);
  }

  @Test
  public void creaLaConfiguracion() {
    // With nothing saved, init leaves modify mode off and supplies a new mailer whose port is 25.
    controller.init(context);
    assertFalse(controller.getModificar());
    assertEquals(Integer.valueOf(25), controller.getMailer().getPuerto());
    llenar("smtp.example.org");

    // When creating a configuration, a missing new password and confirmation each give a warning
    // rather than an error, and modificar returns "error".
    assertEquals("error", controller.modificar());
    assertTrue(hay("form1:txtPasswordNuevo", FacesMessage.SEVERITY_WARN, "passwordNuevoRequerido"));
    assertTrue(hay("form1:txtPasswordConfirmar", FacesMessage.SEVERITY_WARN, "passwordConfirmarRequerido"));

    // No current password is needed while no configuration exists.
    passwords(null, "secreto", "secreto");
    assertEquals("success", controller.modificar());
    assertTrue(hay(null, FacesMessage.SEVERITY_INFO, "mailerModificacionExitosa"));
    Mailer guardado = mailerBo.buscar();
    assertEquals("smtp.example.org", guardado.getServidor());
    assertEquals(Mailer.AUTENTICACION_SI, guardado.getAutenticacion());
    assertEquals(Mailer.SEGURIDAD_NO, guardado.getSeguridad());
    assertEquals("secreto", guardado.getPassword());
    // After the first save, the controller switches to modify mode.
    assertTrue(controller.getModificar());
  }

  @Test
  public void modificaConLaContrasenaActual() {
    llenar("smtp.example.org");
    controller.getMailer().setPassword("secreto");
    // Saves directly through the business object and then builds a new controller, so the stored
    // configuration can reach it only through init.
    mailerBo.guardarModificar(controller.getMailer());
    controller = new MailerController();
    controller.setMailerBo(mailerBo);
    parametros.clear();
    // Without the init parameter, init does not load the saved mailer and modify mode stays off;
    // with the parameter, it loads the mailer equal to buscar's result.
    controller.init(context);
    assertFalse(controller.getModificar());
    parametros.put("init", "true");
    controller.init(context);
    assertTrue(controller.getModificar());
    assertEquals(mailerBo.buscar(), controller.getMailer());

    // In modify mode the checks run in this order: the current password must be present, then it
    // must match the stored one, then the new password must equal its confirmation. Each failure
    // is an error and leaves the stored password unchanged.
    assertEquals("error", controller.modificar());
    assertTrue(hay("form1:txtPasswordActual", FacesMessage.SEVERITY_ERROR, "passwordActualRequerido"));
    passwords("otro", "nuevo", "nuevo");
    assertEquals("error", controller.modificar());
    assertTrue(hay("form1:txtPasswordActual", FacesMessage.SEVERITY_ERROR, "passwordActualDistinto"));
    passwords("secreto", "nuevo", "distinto");
    assertEquals("error", controller.modificar());
    assertTrue(hay("form1:txtPasswordNuevo", FacesMessage.SEVERITY_ERROR, "passwordNuevoDistinto"));
    assertEquals("secreto", mailerBo.buscar().getPassword());
    passwords("secreto", "nuevo", "nuevo");
    // Valid passwords still fail when servidor is empty, so the server check is not skipped once
    // the passwords pass.
    controller.getMailer().setServidor("");
    assertEquals("error", controller.modificar());
    assertTrue(hay("form1:txtServidor", FacesMessage.SEVERITY_ERROR, "servidorRequerido"));
    controller.getMailer().setServidor("smtp.example.org");

    passwords("secreto", "nuevo", "nuevo");
    assertEquals("success", controller.modificar());
    // A successful password change is reported as info on the current-password field, and the new
    // password is saved.
    assertTrue(hay("form1:txtPasswordActual", FacesMessage.SEVERITY_INFO, "passwordNuevoEstablecido"));
    assertEquals("nuevo", mailerBo.buscar().getPassword());
  }

  @Test
  public void exigeLosCamposRequeridos() {
    controller.init(context);
    llenar("");
    passwords(null, "secreto", "secreto");

    assertEquals("error", controller.modificar());
    // An empty servidor gives a field error plus a global errorValidacion warning, and nothing is
    // saved, so buscar still returns null.
    assertTrue(hay("form1:txtServidor", FacesMessage.SEVERITY_ERROR, "servidorRequerido"));
    assertTrue(hay(null, FacesMessage.SEVERITY_WARN, "errorValidacion"));
    assertNull(mailerBo.buscar());
  }

  @Test
  public void regresaAlInicio() {
    // regresar returns "success" even though init was never called.
    assertEquals("success", controller.regresar());
  }
}
