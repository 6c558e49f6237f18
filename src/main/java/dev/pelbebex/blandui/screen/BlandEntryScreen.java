/*
 * Lists the IDs of an EntryListConfig as a searchable, scrolling column of buttons, and clicking
 * one resolves the entry and passes it to a select listener. Each layout pass re-reads the IDs
 * from the config, filters them by the search text into filteredEntries, and builds one row per
 * match. In editable mode each row also gets rename, clone and delete buttons, and the sticky
 * header gets an add button. These open a BlandInputScreen whose confirm callback edits the config
 * and reopens this screen. Typing in the search box refilters the list, scrolls back to the top
 * and rebuilds the widgets.
 */
package dev.pelbebex.blandui.screen;

import dev.pelbebex.blandui.BlandUI;
import dev.pelbebex.blandui.config.EntryConfigScreenFactory;
import dev.pelbebex.blandui.config.EntryListConfig;
import dev.pelbebex.blandui.panel.BlandPanel;
import dev.pelbebex.blandui.panel.BlandScrollPanel;
import dev.pelbebex.blandui.panel.ScreenPos;
import dev.pelbebex.blandui.widget.BlandButton;
import dev.pelbebex.blandui.widget.BlandEditBox;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Util;

import org.jspecify.annotations.Nullable;

public class BlandEntryScreen<T> extends BlandScreen {
    /**
     * Lower bound that setVisibleWidth applies, so a smaller request still leaves room for a row.
     */
    private static final int MIN_VISIBLE_WIDTH = BlandUI.calcWidth(9);
    private static final int MIN_ROW_COUNT = 3;
    private static final int DEFAULT_VISIBLE_WIDTH = 320;
    private static final int DEFAULT_ROW_COUNT = 12;

    private static final Component TXT_VALID = Component.literal("Valid ID").withStyle(ChatFormatting.GREEN);
    private static final Component TXT_INVALID = Component.literal("Duplicate or Blank ID").withStyle(ChatFormatting.RED);

    private final EntryListConfig<T> entryListConfig;
    /**
     * All IDs, refilled from the config at the start of every layout pass.
     */
    private final List<String> entries = new ArrayList<>();
    /**
     * The subset of entries whose ID contains the current search text; rows are built from this
     * list.
     */
    private final List<String> filteredEntries = new ArrayList<>();
    /**
     * True only through the first constructor; it decides whether action buttons and the add
     * button are built.
     */
    private final boolean editable;
    private final EntrySelectListener<T> selectListener;

    private int visibleWidth = DEFAULT_VISIBLE_WIDTH;
    private int rowCount = DEFAULT_ROW_COUNT;

    /**
     * Field initializers run in textual order, so this uses the default width and row count;
     * setVisibleWidth and setRowCount later resize the panel directly.
     */
    private final BlandScrollPanel panelMain = BlandPanel.scroll(visibleWidth, BlandUI.calcHeight(rowCount));

    private final BlandEditBox searchBox = Util.make(() -> {
        // On each text change: recompute the matches, move the scroll back to the top, then
        // rebuild so only matching rows are shown.
        BlandEditBox searchBox = new BlandEditBox(DEFAULT_VISIBLE_WIDTH, "", s -> {
            filterEntries(s);
            panelMain.resetScrollAmountV();
            rebuildWidgets();
        });
        searchBox.setHint(Component.literal("Search...").setStyle(EditBox.SEARCH_HINT_STYLE));
        return searchBox;
    });

    public BlandEntryScreen(@Nullable Screen parent, EntryListConfig<T> entryListConfig) {
        super(parent);
        this.entryListConfig = entryListConfig;
        // Default behaviour: open the entry's config screen from the factory, with this screen as
        // its parent.
        this.selectListener = entry -> {
            EntryConfigScreenFactory<?, T> factory = entryListConfig.getConfigScreenFactory();
            minecraft.gui.setScreen(factory.create(this, entry));
        };
        this.editable = true;
    }

    /**
     * Read-only variant: no edit buttons, and the caller decides what selecting an entry does.
     */
    public BlandEntryScreen(@Nullable Screen parent, EntryListConfig<T> entryListConfig, EntrySelectListener<T> selectListener) {
        super(parent);
        this.entryListConfig = entryListConfig;
        this.selectListener = selectListener;
        this.editable = false;
    }

    @Override
    public void initLayout() {
        addRootPanel(panelMain);

        // Reloading IDs here means renames, clones, adds and deletes appear as soon as the layout
        // runs again.
        panelMain.layoutWidgets(p -> {
            entries.clear();
            entries.addAll(entryListConfig.getIds());
            filterEntries(searchBox.getValue());

            for (String entry : filteredEntries) {
                // Editable rows make the entry button narrower because three action buttons follow
                // it on the same row.
                int btnEntryWidth = visibleWidth;
                if (editable) {
                    btnEntryWidth -= 42;
                }
                // The entry is looked up by ID at click time; if that ID no longer resolves, the
                // click does nothing.
                BlandButton btnEntry = BlandButton.create()
                        .withMsg(Component.literal(entry))
                        .withWidth(btnEntryWidth)
                        .withLeftClick(button -> entryListConfig.get(entry).ifPresent(selectListener::onSelect));
                p.addWidget(btnEntry);

                if (!editable) continue;

                // The ID this row was built for; the rename, clone and delete callbacks all act on
                // it.
                String old = entry;

                BlandButton btnRename = BlandButton.create()
                        .withMsg(Component.literal("✏"))
                        .withWidth(BlandUI.WIDGET_WIDTH)
                        .withLeftClick(button -> {
                            // Rename prompt, prefilled with the current ID; validateId both gates
                            // confirmation and picks the green or red hint.
                            BlandInputScreen screenInput = new BlandInputScreen(
                                    old, visibleWidth, entryListConfig::validateId,
                                    s -> entryListConfig.validateId(s) ? TXT_VALID : TXT_INVALID,
                                    confirmedValue -> {
                                        // If the old ID no longer resolves, no rename happens, but
                                        // the screen still returns to the list.
                                        entryListConfig.get(old).ifPresent(t -> entryListConfig.setId(t, confirmedValue));
                                        minecraft.gui.setScreen(this);
                                    }
                            );
                            screenInput.setParent(this);
                            minecraft.gui.setScreen(screenInput);
                        });
                p.appendRight(btnRename);

                BlandButton btnClone = BlandButton.create()
                        .withMsg(Component.literal("📋"))
                        .withWidth(BlandUI.WIDGET_WIDTH)
                        .withLeftClick(button -> {
                            // Clone prompt, prefilled with the source ID plus a suffix, e.g.
                            // "stone" becomes "stone_copy".
                            BlandInputScreen screenInput = new BlandInputScreen(
                                    old + "_copy", visibleWidth, entryListConfig::validateId,
                                    s -> entryListConfig.validateId(s) ? TXT_VALID : TXT_INVALID,
                                    confirmedValue -> {
                                        // Returning to the list happens inside ifPresent, so it
                                        // only occurs when the source entry still exists.
                                        entryListConfig.get(old).ifPresent(t -> {
                                            T cloned = entryListConfig.clone(t, confirmedValue);
                                            entryListConfig.add(cloned);
                                            minecraft.gui.setScreen(this);
                                        });
                                    }
                            );
                            screenInput.setParent(this);
                            minecraft.gui.setScreen(screenInput);
                        });
                p.appendRight(btnClone);

                BlandButton btnDelete = BlandButton.create()
                        .withMsg(Component.literal("🗑"))
                        .withWidth(BlandUI.WIDGET_WIDTH)
                        .withLeftClick(button -> {
                            // A left click only shows how to delete; removal needs a double right
                            // click, so one stray click cannot delete.
                            button.setTooltip(Tooltip.create(Component.literal("Double Right Click to Delete")));
                        })
                        .withRightDoubleClick(button -> {
                            // Rebuilding re-runs the layout, which reloads IDs from the config, so
                            // the removed row disappears.
                            entryListConfig.remove(old);
                            rebuildWidgets();
                        });
                p.appendRight(btnDelete);
            }
        });

        panelMain.getStickyHeader().layoutWidgets(p -> {
            // One GRID_WIDTH is reserved per header button: two when editable (clear and add), one
            // otherwise.
            int searchBoxWidth = visibleWidth - (BlandUI.GRID_WIDTH * (editable ? 2 : 1));
            searchBox.setWidth(searchBoxWidth);
            p.addWidget(searchBox);
            // Runs on every layout, so the search box regains focus after each rebuild.
            setFocused(searchBox);

            BlandButton btnClearSearch = BlandButton.create()
                    .withMsg(Component.literal("✖"))
                    .withWidth(BlandUI.WIDGET_WIDTH)
                    .withLeftClick(button -> searchBox.setValue(""))
                    .withShouldTakeFocus(false);
            p.appendRight(btnClearSearch);

            if (!editable) return;

            BlandButton btnAdd = BlandButton.create()
                    .withMsg(Component.literal("➕"))
                    .withWidth(BlandUI.WIDGET_WIDTH)
                    .withLeftClick(button -> {
                        // Add prompt with an empty field; on confirm, a new entry is generated,
                        // given the typed ID, added, and this screen is reopened.
                        BlandInputScreen screenInput = new BlandInputScreen(
                                visibleWidth, entryListConfig::validateId,
                                s -> entryListConfig.validateId(s) ? TXT_VALID : TXT_INVALID,
                                s -> {
                                    T generated = entryListConfig.generate();
                                    entryListConfig.setId(generated, s);
                                    entryListConfig.add(generated);
                                    minecraft.gui.setScreen(this);
                                }
                        );
                        screenInput.setParent(this);
                        minecraft.gui.setScreen(screenInput);
                    })
                    .withShouldTakeFocus(false);
            p.appendRight(btnAdd);
        });
    }

    /**
     * Case-insensitive substring match that keeps the config's order. For example, query "Sto"
     * matches "cobblestone". A blank or whitespace-only query keeps every entry.
     */
    private void filterEntries(String query) {
        filteredEntries.clear();
        if (query.isBlank()) {
            filteredEntries.addAll(entries);
        } else {
            for (String entry : entries) {
                if (entry.toLowerCase().contains(query.toLowerCase())) {
                    filteredEntries.add(entry);
                }
            }
        }
    }

    /**
     * Clamped to MIN_ROW_COUNT, so a request of 1 becomes 3; the panel height is then recomputed
     * from the clamped value.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(rowCount, MIN_ROW_COUNT);
        panelMain.setScrollHeight(BlandUI.calcHeight(this.rowCount));
    }

    /**
     * The clamped width resizes the panel now and is used for button and search-box widths on the
     * next layout.
     */
    public void setVisibleWidth(int visibleWidth) {
        this.visibleWidth = Math.max(visibleWidth, MIN_VISIBLE_WIDTH);
        panelMain.setScrollWidth(this.visibleWidth);
    }

    public void setScreenPos(ScreenPos pos) {
        panelMain.setPosition(pos);
    }

    /**
     * Receives the resolved entry object, not its ID.
     */
    public interface EntrySelectListener<T> {
        void onSelect(T entry);
    }
}
