// Plain stand-in for the game (Minecraft): the game window, a real GLFW window on GLFW's null
// platform (hidden, no client API), so GLFW calls on its handle run with no display. It is
// 854 x 480 at GUI scale 2.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class Window {
    private static final int GUI_SCALE = 2;
    private final int width = 854;
    private final int height = 480;
    private final long handle;

    public Window() {
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start on its null platform");
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, "BlandUI stand-in", 0, 0);
        if (handle == 0) throw new IllegalStateException("GLFW could not create a window");
    }

    public long handle() {
        return handle;
    }

    public int getGuiScaledWidth() {
        return width / GUI_SCALE;
    }

    public int getGuiScaledHeight() {
        return height / GUI_SCALE;
    }
}
