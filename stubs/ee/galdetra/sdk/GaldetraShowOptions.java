// Stand-in for the ad SDK's missing class GaldetraShowOptions.
package ee.galdetra.sdk;

public class GaldetraShowOptions implements NoProguard {
    boolean immersiveMode;
    boolean backDisabled;
    int rotationMode;
    boolean showDialog;

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
