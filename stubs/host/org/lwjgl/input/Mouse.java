// Stand-in for LWJGL 2, which cannot be had here: only what the mod uses. The host sets the mouse.
package org.lwjgl.input;

public class Mouse {
    private static int x;
    private static int y;
    private static int eventDWheel;
    private static final boolean[] buttons = new boolean[2];

    /** In display pixels, y counted from the bottom. */
    public static void setCursorPosition(int newX, int newY) {
        x = newX;
        y = newY;
    }

    public static void setButton(int button, boolean down) {
        buttons[button] = down;
    }

    public static void setEventDWheel(int delta) {
        eventDWheel = delta;
    }

    public static boolean isButtonDown(int button) {
        return buttons[button];
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static int getEventDWheel() {
        return eventDWheel;
    }

    public static boolean isGrabbed() {
        return false;
    }
}
