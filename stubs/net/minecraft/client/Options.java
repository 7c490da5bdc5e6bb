// Stand-in for Minecraft's net.minecraft.client.Options: the client settings the mod reads
// (camera type, render distance, mouse wheel settings).
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);
    private final OptionInstance<Boolean> discreteMouseScroll = new OptionInstance<>(false);
    private final OptionInstance<Double> mouseWheelSensitivity = new OptionInstance<>(1.0D);

    /** getCameraType */
    public CameraType m_92176_() {
        return cameraType;
    }

    /** getEffectiveRenderDistance, in chunks */
    public int m_193772_() {
        // The game also caps this by the server's view distance.
        return renderDistance.m_231551_();
    }

    /** discreteMouseScroll */
    public OptionInstance<Boolean> m_231821_() {
        return discreteMouseScroll;
    }

    /** mouseWheelSensitivity */
    public OptionInstance<Double> m_232122_() {
        return mouseWheelSensitivity;
    }
}
