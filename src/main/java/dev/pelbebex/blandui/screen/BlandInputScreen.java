/*
 * A one-field text prompt made of a hint label, an edit box and a Confirm button. Each text change
 * asks hintMessageBuilder for the label text. Pressing confirm in the box and clicking the button
 * both pass the value through validate, and only accepted values reach confirmHandler. The screen
 * never closes itself; the handler decides where to go next.
 */
package dev.pelbebex.blandui.screen;

import dev.pelbebex.blandui.panel.BlandPanel;
import dev.pelbebex.blandui.widget.BlandButton;
import dev.pelbebex.blandui.widget.BlandEditBox;
import dev.pelbebex.blandui.widget.BlandLabel;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;

/**
 * Generic string input screen.
 */
public class BlandInputScreen extends BlandScreen {

    private final String initialValue;
    private final int panelWidth;
    private final Predicate<String> validate;
    private final HintMessageBuilder hintMessageBuilder;
    private final ConfirmHandler confirmHandler;

    /**
     * Same prompt with an empty starting value.
     */
    public BlandInputScreen(
            int panelWidth, Predicate<String> validate,
            HintMessageBuilder hintMessageBuilder,
            ConfirmHandler confirmHandler
    ) {
        this("", panelWidth, validate, hintMessageBuilder, confirmHandler);
    }

    public BlandInputScreen(
            String initialValue, int panelWidth,
            Predicate<String> validate,
            HintMessageBuilder hintMessageBuilder,
            ConfirmHandler confirmHandler
    ){
        this.initialValue = initialValue;
        this.panelWidth = panelWidth;
        this.validate = validate;
        this.hintMessageBuilder = hintMessageBuilder;
        this.confirmHandler = confirmHandler;
    }

    @Override
    public void initLayout() {
        addRootPanel(BlandPanel.fixedWidth(panelWidth).layoutWidgets(p -> {
            BlandLabel label = new BlandLabel(Component.empty());
            // The label is recomputed from each new value, so it always reflects the current text.
            BlandEditBox txtInput = new BlandEditBox(initialValue, s -> label.setMessage(hintMessageBuilder.buildHintMessage(s)));
            // Invalid text is silently ignored; the label hint is the only feedback.
            txtInput.setOnConfirm(s -> {
                if (!validate.test(s)) return;
                confirmHandler.onConfirm(s);
            });
            txtInput.setValue(txtInput.getValue());
            BlandButton btnConfirm = BlandButton.create().withMsg(Component.literal("Confirm"))
                    .withShouldTakeFocus(false)
                    .withLeftClick(button -> {
                        if (!validate.test(txtInput.getValue())) return;
                        confirmHandler.onConfirm(txtInput.getValue());
                    });
            p.addWidget(label);
            p.addWidget(txtInput);
            p.addWidget(btnConfirm);
            // Focuses the box so typing goes straight into it.
            setFocused(txtInput);
        }));
    }

    public interface HintMessageBuilder {
        Component buildHintMessage(String value);
    }

    /**
     * Called only with values that passed validate.
     */
    public interface ConfirmHandler {
        void onConfirm(String value);
    }
}
