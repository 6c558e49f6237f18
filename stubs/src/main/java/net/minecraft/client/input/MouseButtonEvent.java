// Plain stand-in for the game (Minecraft): a mouse button going down or up, or a drag, at a point
// in GUI-scaled coordinates. Buttons: 0 left, 1 right, 2 middle.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
