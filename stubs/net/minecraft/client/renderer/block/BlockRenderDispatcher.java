// Stand-in for Minecraft's BlockRenderDispatcher: records each block drawn and its pose.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    /** One drawn block: its state and a copy of the pose matrix at the time. */
    public record Rendered(BlockState state, Matrix4f pose) {}

    public final List<Rendered> rendered = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        rendered.add(new Rendered(state, new Matrix4f(pose.last().pose())));
    }
}
