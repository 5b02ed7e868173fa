/*
 * Builds a client settings menu for YoutuberConfig as a tree of screens, each showing a list of
 * rows. The root holds two category rows. A category button saves the current screen's rows and
 * opens a child screen built from a row-factory method, and that child's Done returns to the
 * screen that opened it. Value rows copy the stored config into a widget at init, keep edits
 * locally, and write back through ForgeConfigSpec only in save. save runs when a category is
 * opened or when m_7379_ closes the screen.
 */
package belvono;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class YoutuberConfigScreen extends Screen {
    /**
     * The screen that m_7379_ hands to m_91152_ after every row has saved.
     */
    private final Screen parent;
    /**
     * Fixed at construction. m_7856_ lays these rows out and m_88315_ draws their labels, both in
     * this same order.
     */
    private final List<ConfigRow> rows = new ArrayList<>();

    public YoutuberConfigScreen(Screen parent) {
        this(parent, Component.m_237115_("belvono.config.title"), rootRows(parent));
    }

    /**
     * Private so that sub-screens can supply their own title and rows. The public constructor
     * always builds the root.
     */
    private YoutuberConfigScreen(Screen parent, Component title, List<ConfigRow> rows) {
        super(title);
        this.parent = parent;
        this.rows.addAll(rows);
    }

    /**
     * The Screen argument is passed on to nested categories, but each category's child screen
     * takes the clicked screen as its parent. This argument therefore does not decide where Done
     * returns.
     */
    private static List<ConfigRow> rootRows(Screen modsScreen) {
        List<ConfigRow> rows = new ArrayList<>();
        rows.add(category(modsScreen, "belvono.config.worldgen", YoutuberConfigScreen::worldgenRows));
        rows.add(category(modsScreen, "belvono.config.lootcontrol", YoutuberConfigScreen::lootRows));
        return rows;
    }

    /**
     * The Screen parameter is not used when building these leaf rows.
     */
    private static List<ConfigRow> worldgenRows(Screen parent) {
        List<ConfigRow> rows = new ArrayList<>();
        rows.add(boolRow("belvono.config.overworldOnly", "Generate only in the overworld.", YoutuberConfig::generateOverworldOnly, YoutuberConfig.GENERATE_OVERWORLD_ONLY));
        rows.add(boolRow("belvono.config.generateAll", "Generate in all dimensions. This overrides Overworld Only.", YoutuberConfig::generateAll, YoutuberConfig.GENERATE_ALL));
        rows.add(intRow("belvono.config.minDistance", "Minimum distance between structures.", YoutuberConfig::minStructureDistance, YoutuberConfig.MIN_STRUCTURE_DISTANCE, 0, 10000));
        // ODDS is read through ODDS::get directly, while the other rows use YoutuberConfig
        // accessor methods. This row clamps input to 0.0–0.05, so typing 0.1 saves 0.05.
        rows.add(doubleRow("belvono.config.odds", "Chance that a structure will spawn in a chunk. Between 0 and 5% (0 and 0.05).", YoutuberConfig.ODDS::get, YoutuberConfig.ODDS, 0.0D, 0.05D));
        return rows;
    }

    private static List<ConfigRow> lootRows(Screen modsScreen) {
        List<ConfigRow> rows = new ArrayList<>();
        rows.add(category(modsScreen, "belvono.config.lootcontrol.common", YoutuberConfigScreen::commonRows));
        rows.add(category(modsScreen, "belvono.config.lootcontrol.uncommon", YoutuberConfigScreen::uncommonRows));
        rows.add(category(modsScreen, "belvono.config.lootcontrol.rare", YoutuberConfigScreen::rareRows));
        return rows;
    }

    private static List<ConfigRow> commonRows(Screen parent) {
        List<ConfigRow> rows = new ArrayList<>();
        // Roll counts are clamped to 0–30 on save, and the probability rows in these lists to
        // 0.0–1.0.
        rows.add(intRow("belvono.config.commonRolls", "How many times items are attempted to be added to common chests.", YoutuberConfig::commonRollCount, YoutuberConfig.COMMON_ROLL_COUNT, 0, 30));
        rows.add(doubleRow("belvono.config.commonOdds", "Chance that a common roll will be successful.", YoutuberConfig.COMMON_ODDS::get, YoutuberConfig.COMMON_ODDS, 0.0D, 1.0D));
        return rows;
    }

    private static List<ConfigRow> uncommonRows(Screen parent) {
        List<ConfigRow> rows = new ArrayList<>();
        rows.add(intRow("belvono.config.uncommonRolls", "How many times items are attempted to be added to uncommon chests, on top of common rolls.", YoutuberConfig::uncommonRollCount, YoutuberConfig.UNCOMMON_ROLL_COUNT, 0, 30));
        rows.add(doubleRow("belvono.config.uncommonOdds", "Chance that an uncommon roll will be successful.", YoutuberConfig.UNCOMMON_ODDS::get, YoutuberConfig.UNCOMMON_ODDS, 0.0D, 1.0D));
        return rows;
    }

    private static List<ConfigRow> rareRows(Screen parent) {
        List<ConfigRow> rows = new ArrayList<>();
        rows.add(intRow("belvono.config.rareRolls", "How many times items are attempted to be added to rare chests, on top of uncommon and common rolls.", YoutuberConfig::rareRollCount, YoutuberConfig.RARE_ROLL_COUNT, 0, 30));
        rows.add(doubleRow("belvono.config.rareOdds", "Chance that a rare roll will be successful.", YoutuberConfig.RARE_ODDS::get, YoutuberConfig.RARE_ODDS, 0.0D, 1.0D));
        return rows;
    }

    private static ConfigRow category(Screen modsScreen, String titleKey, Function<Screen, List<ConfigRow>> childRows) {
        // The child screen is built lazily, only when the button is pressed. Its parent is self,
        // the screen holding the button, so Done on the child goes back one level.
        return new CategoryRow(titleKey, self -> new YoutuberConfigScreen(self, Component.m_237115_(titleKey), childRows.apply(modsScreen)));
    }

    private static ConfigRow boolRow(String nameKey, String comment, Supplier<Boolean> getter, ForgeConfigSpec.BooleanValue option) {
        return new BoolRow(nameKey, comment, getter, option);
    }

    private static ConfigRow intRow(String nameKey, String comment, Supplier<Integer> getter, ForgeConfigSpec.IntValue option, int min, int max) {
        return new IntRow(nameKey, comment, getter, option, min, max);
    }

    private static ConfigRow doubleRow(String nameKey, String comment, Supplier<Double> getter, ForgeConfigSpec.DoubleValue option, double min, double max) {
        return new DoubleRow(nameKey, comment, getter, option, min, max);
    }

    @Override
    protected void m_7856_() {
        // f_96543_ / 2 - 155 centres a 310-wide column, which runs from 155 left of the midpoint
        // to 155 right of it. Rows start at y 40 and step 24, leaving a 4-pixel gap under each
        // 20-pixel widget. m_88315_ repeats this arithmetic, so the two must change together.
        int listLeft = this.f_96543_ / 2 - 155;
        int y = 40;
        for (ConfigRow row : this.rows) {
            row.init(this, listLeft, y, 310);
            y += 24;
        }
        // The Done button goes through m_7379_, so leaving this way saves every row.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), button -> {
                    this.m_7379_();
                }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 27, 200, 20)
                .m_253136_());
    }

    @Override
    public void m_86600_() {
        // Only the edit-box rows do work here; the others inherit the empty tick.
        for (ConfigRow row : this.rows) {
            row.tick();
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
        int listLeft = this.f_96543_ / 2 - 155;
        int y = 40;
        ConfigRow hovered = null;
        for (ConfigRow row : this.rows) {
            row.renderLabel(this, graphics, listLeft, y);
            // The hover box is 22 pixels tall, covering the 20-pixel widget and part of the gap
            // below it. With a 24-pixel step no two boxes overlap, so at most one row matches.
            if (mouseX >= listLeft && mouseX <= listLeft + 310 && mouseY >= y && mouseY < y + 22) {
                hovered = row;
            }
            y += 24;
        }
        // The superclass render runs after the labels and before the tooltip, so the tooltip is
        // drawn last, over the widgets.
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
        // A row whose comment() returns null, such as a category row, shows no tooltip.
        if (hovered != null && hovered.comment() != null) {
            graphics.m_280245_(this.f_96547_, this.f_96547_.m_92923_(Component.m_237113_(hovered.comment()), 220), mouseX, mouseY);
        }
    }

    @Override
    public void m_7379_() {
        // Every row saves before leaving, so toggles and typed values reach the config even when
        // no category was opened.
        for (ConfigRow row : this.rows) {
            row.save();
        }
        this.f_96541_.m_91152_(this.parent);
    }

    /**
     * Base row with no-op defaults. Subclasses override only what they use, and a null comment
     * means no tooltip.
     */
    private abstract static class ConfigRow {
        abstract void init(YoutuberConfigScreen screen, int x, int y, int width);

        void renderLabel(YoutuberConfigScreen screen, GuiGraphics graphics, int x, int y) {
        }

        void save() {
        }

        void tick() {
        }

        String comment() {
            return null;
        }
    }

    private static class CategoryRow extends ConfigRow {
        private final String titleKey;
        private final Function<YoutuberConfigScreen, Screen> childFactory;

        CategoryRow(String titleKey, Function<YoutuberConfigScreen, Screen> childFactory) {
            this.titleKey = titleKey;
            this.childFactory = childFactory;
        }

        @Override
        void init(YoutuberConfigScreen screen, int x, int y, int width) {
            screen.m_142416_(Button.m_253074_(Component.m_237113_(Component.m_237115_(this.titleKey).getString() + " >"), button -> {
                        // Every row of the current screen saves before this screen is replaced, so
                        // edits made here are not lost.
                        for (ConfigRow row : screen.rows) {
                            row.save();
                        }
                        screen.f_96541_.m_91152_(this.childFactory.apply(screen));
                    }).m_252987_(x, y, width, 20)
                    .m_253136_());
        }
    }

    private static class BoolRow extends ConfigRow {
        private final String nameKey;
        private final String comment;
        private final Supplier<Boolean> getter;
        private final ForgeConfigSpec.BooleanValue option;
        private boolean value;
        private Button button;

        BoolRow(String nameKey, String comment, Supplier<Boolean> getter, ForgeConfigSpec.BooleanValue option) {
            this.nameKey = nameKey;
            this.comment = comment;
            this.getter = getter;
            this.option = option;
        }

        @Override
        void init(YoutuberConfigScreen screen, int x, int y, int width) {
            // init re-reads the stored value each time it runs, so an unsaved toggle is replaced
            // by the config value.
            this.value = this.getter.get();
            this.button = screen.m_142416_(Button.m_253074_(message(), button -> {
                        // Toggling changes only the local copy and the button label. The config is
                        // written only in save.
                        this.value = !this.value;
                        button.m_93666_(message());
                    }).m_252987_(x + width - 80, y, 80, 20)
                    .m_253136_());
        }

        private Component message() {
            return Component.m_237113_(this.value ? "true" : "false");
        }

        @Override
        void renderLabel(YoutuberConfigScreen screen, GuiGraphics graphics, int x, int y) {
            // The label is drawn 6 pixels below the row top, at the left edge. The 80-pixel
            // control occupies the right end of the row.
            graphics.m_280488_(screen.f_96547_, Component.m_237115_(this.nameKey).getString(), x, y + 6, 0xFFFFFF);
        }

        @Override
        void save() {
            this.option.set(this.value);
        }

        @Override
        String comment() {
            return this.comment;
        }
    }

    private static class IntRow extends ConfigRow {
        private final String nameKey;
        private final String comment;
        private final Supplier<Integer> getter;
        private final ForgeConfigSpec.IntValue option;
        private final int min;
        private final int max;
        private EditBox field;

        IntRow(String nameKey, String comment, Supplier<Integer> getter, ForgeConfigSpec.IntValue option, int min, int max) {
            this.nameKey = nameKey;
            this.comment = comment;
            this.getter = getter;
            this.option = option;
            this.min = min;
            this.max = max;
        }

        @Override
        void init(YoutuberConfigScreen screen, int x, int y, int width) {
            // The box sits at the right end of the row, 80 wide, in the same spot as the toggle
            // button in BoolRow.
            this.field = new EditBox(screen.f_96547_, x + width - 80, y, 80, 20, Component.m_237119_());
            this.field.m_94199_(12);
            this.field.m_94144_(String.valueOf(this.getter.get()));
            screen.m_142416_(this.field);
        }

        @Override
        void renderLabel(YoutuberConfigScreen screen, GuiGraphics graphics, int x, int y) {
            graphics.m_280488_(screen.f_96547_, Component.m_237115_(this.nameKey).getString(), x, y + 6, 0xFFFFFF);
        }

        @Override
        void save() {
            // field stays null until init runs, so a save before init leaves the option untouched.
            if (this.field == null) {
                return;
            }
            try {
                // The input is trimmed, parsed, then clamped to [min, max]. In the
                // minimum-distance row, "12000" saves 10000 and "-3" saves 0. Text that fails to
                // parse throws NumberFormatException, and the option keeps its old value.
                int parsed = Integer.parseInt(this.field.m_94155_().trim());
                this.option.set(Math.max(this.min, Math.min(this.max, parsed)));
            } catch (NumberFormatException ignored) {
            }
        }

        @Override
        void tick() {
            if (this.field != null) {
                this.field.m_94120_();
            }
        }

        @Override
        String comment() {
            return this.comment;
        }
    }

    private static class DoubleRow extends ConfigRow {
        private final String nameKey;
        private final String comment;
        private final Supplier<Double> getter;
        private final ForgeConfigSpec.DoubleValue option;
        private final double min;
        private final double max;
        private EditBox field;

        DoubleRow(String nameKey, String comment, Supplier<Double> getter, ForgeConfigSpec.DoubleValue option, double min, double max) {
            this.nameKey = nameKey;
            this.comment = comment;
            this.getter = getter;
            this.option = option;
            this.min = min;
            this.max = max;
        }

        @Override
        void init(YoutuberConfigScreen screen, int x, int y, int width) {
            this.field = new EditBox(screen.f_96547_, x + width - 80, y, 80, 20, Component.m_237119_());
            this.field.m_94199_(12);
            this.field.m_94144_(String.valueOf(this.getter.get()));
            screen.m_142416_(this.field);
        }

        @Override
        void renderLabel(YoutuberConfigScreen screen, GuiGraphics graphics, int x, int y) {
            graphics.m_280488_(screen.f_96547_, Component.m_237115_(this.nameKey).getString(), x, y + 6, 0xFFFFFF);
        }

        @Override
        void save() {
            // field stays null until init runs, so a save before init leaves the option untouched.
            if (this.field == null) {
                return;
            }
            try {
                // Same parse-and-clamp rule as the integer row. In a probability row "1.5" saves
                // 1.0, and "abc" leaves the option unchanged.
                double parsed = Double.parseDouble(this.field.m_94155_().trim());
                this.option.set(Math.max(this.min, Math.min(this.max, parsed)));
            } catch (NumberFormatException ignored) {
            }
        }

        @Override
        void tick() {
            if (this.field != null) {
                this.field.m_94120_();
            }
        }

        @Override
        String comment() {
            return this.comment;
        }
    }
}
