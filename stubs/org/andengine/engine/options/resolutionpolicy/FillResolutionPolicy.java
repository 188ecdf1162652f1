// Stand-in for AndEngine's fill resolution policy (AndEngine is served by no registry): the scene
// fills the whole surface.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
