/*
 * Owns one LandscapeStorage, created with the model and reached through Host.geti().getModel().
 */
package yo.host.model;

import yo.host.ui.landscape.LandscapeStorage;

public class Model {
    private final LandscapeStorage landscapeStorage = new LandscapeStorage();

    public LandscapeStorage getLandscapeStorage() {
        return landscapeStorage;
    }
}
