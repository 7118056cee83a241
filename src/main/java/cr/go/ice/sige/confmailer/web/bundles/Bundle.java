/*
 * Base name of the bundle the controller reads its messages from.
 */
package cr.go.ice.sige.confmailer.web.bundles;

public class Bundle {

  public static final String CONFMAILER_BUNDLES_RESOURCES = "cr.go.ice.sige.confmailer.web.bundles.recursos";
}
