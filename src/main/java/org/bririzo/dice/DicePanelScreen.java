/*
 * Edits a dice panel's settings on the client: a factor in quarter steps and up to five combo
 * rows, each with six minimum face counts and an output level. init fills every stepper from the
 * block entity at the menu position, or uses factor 1.0 and empty rows if there is none. Each
 * stepper click calls sendConfig, which rebuilds the whole setup from all widgets and sends it to
 * the server in one payload. The output shown in the labels is read each frame from the block
 * state's POWER property, not from the settings.
 */
package org.bririzo.dice;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

/** GUI for a {@link DicePanelMenu}. Layout:
 *  <pre>
 *   Factor: [0.00]                  Output: N
 *         1     2     3     4     5     6
 *   [cnt] [cnt] [cnt] [cnt] [cnt] [cnt] → [out]
 *   …×5 combo rows (rows with all counts at 0 are not sent)
 *  </pre>
 *  Left-click raises a stepper's value, right-click lowers it; every change is
 *  sent to the server immediately. */
public class DicePanelScreen extends AbstractContainerScreen<DicePanelMenu> {
    /**
     * Columns are 22 apart to fit an 18-wide stepper plus a 4-pixel gap; rows are 20 apart for
     * 18-high steppers plus 2.
     */
    private static final int ROWS = 5, COL_X = 8, COL_STEP = 22, ROW_Y = 50, ROW_STEP = 20;

    private DiceStepper factorStepper;
    /**
     * Indexed [row][face - 1]; init fills it and sendConfig reads it back.
     */
    private final DiceStepper[][] counts = new DiceStepper[ROWS][6];
    private final DiceStepper[] outputs = new DiceStepper[ROWS];

    public DicePanelScreen(DicePanelMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 184;           // 6 columns + arrow on the right
        this.imageHeight = 160;
    }

    @Override
    protected void init() {
        super.init();
        double factor = 1.0;
        List<DiceComboRule> rules = new ArrayList<>();
        // If the block entity is missing or of another type, the defaults above stay: factor 1.0
        // and every row at zero.
        if (minecraft.level.getBlockEntity(menu.getPos()) instanceof DicePanelBlockEntity bp) {
            factor = bp.getFactor();
            rules = bp.getRules();
        }
        // Factor steps of ¼ between 0 and 5
        int factorSteps = Math.max(0, Math.min(20, (int) Math.round(factor * 4)));
        // The factor is held as a count of quarters clamped to 0..20: 1.3 becomes round(5.2) = 5
        // and shows as 1.25; 6.0 becomes 24, is clamped to 20 and shows as 5.00.
        factorStepper = addRenderableWidget(new DiceStepper(leftPos + 44, topPos + 16, 40, 16,
                factorSteps, 0, 20, v -> String.format("%.2f", v / 4.0), this::sendConfig));

        for (int r = 0; r < ROWS; r++) {
            int[] mins = new int[6];
            int out = 0;
            // Rows past the stored rules stay all zero; rules past the fifth are not shown and are
            // dropped on the next send.
            if (r < rules.size()) {
                // Copies exactly six counts, so minCounts needs at least six entries or arraycopy
                // throws.
                System.arraycopy(rules.get(r).minCounts(), 0, mins, 0, 6);
                out = rules.get(r).output();
            }
            int y = topPos + ROW_Y + r * ROW_STEP;
            for (int f = 0; f < 6; f++) {
                counts[r][f] = addRenderableWidget(new DiceStepper(leftPos + COL_X + f * COL_STEP, y,
                        18, 18, mins[f], 0, 8, String::valueOf, this::sendConfig));
            }
            // Sits 6 pixels right of the last count column, which leaves room for the arrow label.
            outputs[r] = addRenderableWidget(new DiceStepper(leftPos + COL_X + 6 * COL_STEP + 6, y,
                    26, 18, out, 0, 15, String::valueOf, this::sendConfig));
        }
    }

    /** Reads all widgets and sends the config to the server immediately. */
    private void sendConfig() {
        // Reverses the mapping in init: step 5 becomes 1.25.
        double factor = factorStepper.getValue() / 4.0;
        List<DiceComboRule> rules = new ArrayList<>();
        for (int r = 0; r < ROWS; r++) {
            int[] mins = new int[6];
            boolean any = false;
            for (int f = 0; f < 6; f++) {
                mins[f] = counts[r][f].getValue();
                if (mins[f] > 0) any = true;
            }
            // Rows with every count at zero are skipped, so later rows move up: if only the third
            // row is filled, it is sent as the first rule and shows on the top row the next time
            // init runs.
            if (any) rules.add(new DiceComboRule(mins, outputs[r].getValue()));
        }
        PacketDistributor.sendToServer(
                new DicePanelConfigPayload(menu.getPos(), factor, rules));
    }

    @Override
    protected void renderBg(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        gfx.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xd0101018);
        gfx.renderOutline(leftPos, topPos, imageWidth, imageHeight, 0xff000000);
    }

    @Override
    protected void renderLabels(GuiGraphics gfx, int mouseX, int mouseY) {
        gfx.drawString(font, title, 8, 6, 0xFFFFFF, false);
        gfx.drawString(font, Component.translatable("gui.dice.factor"), 8, 21, 0xC0C0C0, false);

        // Current output read live from the block's power level.
        int power = 0;
        if (minecraft != null && minecraft.level != null) {
            BlockState st = minecraft.level.getBlockState(menu.getPos());
            // Stays 0 when the block at the position no longer has POWER, for example after it was
            // replaced.
            if (st.hasProperty(DicePanelBlock.POWER)) power = st.getValue(DicePanelBlock.POWER);
        }
        gfx.drawString(font, Component.translatable("gui.dice.output", power), 112, 21, 0xFFE0A0, false);

        for (int f = 0; f < 6; f++) {
            // The +9 centres each face number over its 18-wide stepper.
            gfx.drawCenteredString(font, String.valueOf(f + 1),
                    COL_X + f * COL_STEP + 9, ROW_Y - 10, 0xC0C0C0);
        }
        // The +19 centres the arrow over the output stepper: its 6-pixel offset plus half of its
        // 26-pixel width.
        gfx.drawCenteredString(font, "→", COL_X + 6 * COL_STEP + 19, ROW_Y - 10, 0xC0C0C0);
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        super.render(gfx, mouseX, mouseY, partialTick);
        renderTooltip(gfx, mouseX, mouseY);
    }

    /** Small button whose value rises on left-click and falls on right-click, wrapping at the bounds. */
    private static final class DiceStepper extends AbstractButton {
        private int value;
        private final int min, max;
        private final IntFunction<String> fmt;
        private final Runnable onChange;

        DiceStepper(int x, int y, int w, int h, int value, int min, int max,
                    IntFunction<String> fmt, Runnable onChange) {
            super(x, y, w, h, Component.literal(fmt.apply(value)));
            this.value = value;
            this.min = min;
            this.max = max;
            this.fmt = fmt;
            this.onChange = onChange;
        }

        int getValue() {
            return value;
        }

        @Override
        public void onPress() {
            // Wraps to min at or above max, so a count of 8 goes to 0; a starting value above max
            // also wraps on the first click.
            value = value >= max ? min : value + 1;
            refresh();
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Right-click is handled here and returns true, so super never sees it; other buttons
            // go to super, where a left-click reaches onPress.
            if (button == 1 && this.active && this.visible && this.clicked(mouseX, mouseY)) {
                value = value <= min ? max : value - 1;
                refresh();
                this.playDownSound(Minecraft.getInstance().getSoundManager());
                return true;
            }
            return super.mouseClicked(mouseX, mouseY, button);
        }

        private void refresh() {
            setMessage(Component.literal(fmt.apply(value)));
            // Every value change sends the full setup, so each click sends one packet.
            onChange.run();
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            // Reads out the message text, which refresh keeps equal to the formatted value.
            defaultButtonNarrationText(output);
        }
    }
}
