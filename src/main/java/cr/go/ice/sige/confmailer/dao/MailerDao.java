package cr.go.ice.sige.confmailer.dao;

import cr.go.ice.sige.confmailer.domain.Mailer;

/**
 * Storage of the mailer configuration. Only one row is ever read back.
 */
public interface MailerDao {

  /**
   * Este método guarda o modifica los datos de un mailer, dependiendo de si
   * <i>mailer</i> es una entidad persistente o no.
   * @param mailer El mailer a guardar o modificar.
   */
  void guardarModificar(Mailer mailer);

  /**
   * Este método busca los datos del mailer.
   * @return El mailer encontrado, o null si no lo encontró.
   */
  Mailer buscar();
}
