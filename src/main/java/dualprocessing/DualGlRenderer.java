// Stand-in for the two-input GL renderer (see GlRenderer).
package dualprocessing;

import processing.GlRenderer;

public class DualGlRenderer extends GlRenderer {
    public int primaryTextureId;
    public int secondaryTextureId;
}
