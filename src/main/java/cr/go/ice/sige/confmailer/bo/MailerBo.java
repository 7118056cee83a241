package cr.go.ice.sige.confmailer.bo;

import cr.go.ice.sige.confmailer.domain.Mailer;

import java.io.File;
import java.io.IOException;

/**
 * Access to the single stored mailer configuration. getConfigurationFile writes the stored values
 * as XML to the given path and returns null without writing anything when no mailer is stored.
 */
public interface MailerBo {
    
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
    
    /**
     * Obtiene el archivo de configuración para el mailer de alerta 
     * a partir de la información registrada en el sistema.
     *
     * @param path de almacenamiento temporal.
     * @return File del archivo de configuración generado, o null si no hay mailer registrado.
     * @throws IOException
     */
    File getConfigurationFile(String path) throws IOException;
}
