// Plain stand-in for the game (Minecraft): names how something is drawn; the drawing stand-in
// paints every pipeline the same way.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
