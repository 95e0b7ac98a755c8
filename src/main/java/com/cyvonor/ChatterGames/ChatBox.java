package com.cyvonor.ChatterGames;

import com.jme3.font.BitmapFont;
import com.jme3.font.LineWrapMode;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector4f;
import java.util.LinkedList;
import valsalin.gui.controls.buttons.ButtonAdapter;
import valsalin.gui.controls.text.Label;
import valsalin.gui.controls.text.TextField;
import valsalin.gui.controls.windows.Window;
import valsalin.gui.core.Screen;

/**
 * The in-game chat box: the lines sent and received above a text input with a Send button. The
 * send key or the button hands the typed line to onSendMsg, which the owner overrides.
 */
public abstract class ChatBox extends Window {

    public TextField tfChatInput;
    private final Label lblChatLines;
    private final LinkedList<String> chatLines = new LinkedList<String>();
    private final int maxLines;
    private int sendKey = -1;

    public ChatBox(Screen screen, String uid, Vector2f position, Vector2f dimensions, float fontScale, float gameScale) {
        super(screen, position, dimensions);
        setUID(uid);
        float fontSize = 16 * fontScale;
        float rowHeight = 32 * gameScale;
        float buttonWidth = 80 * gameScale;

        lblChatLines = new Label(screen, new Vector2f(5, 5), new Vector2f(dimensions.x - 10, dimensions.y - rowHeight - 15));
        lblChatLines.setFontSize(fontSize);
        lblChatLines.setTextWrap(LineWrapMode.Word);
        lblChatLines.setTextVAlign(BitmapFont.VAlign.Bottom);
        lblChatLines.setIgnoreMouse(true);
        addChild(lblChatLines);
        maxLines = Math.max(1, (int) (lblChatLines.getHeight() / (fontSize * 1.2f)));

        tfChatInput = new TextField(screen, uid + ":ChatInput", new Vector2f(5, dimensions.y - rowHeight - 5),
                new Vector2f(dimensions.x - buttonWidth - 15, rowHeight)) {
            @Override
            protected void onKey(KeyInputEvent evt) {
                if (evt.getKeyCode() == sendKey) {
                    if (evt.isPressed()) {
                        sendInput();
                    }
                } else {
                    super.onKey(evt);
                }
            }
        };
        tfChatInput.setFontSize(fontSize);
        addChild(tfChatInput);

        ButtonAdapter btnSend = new ButtonAdapter(screen, new Vector2f(dimensions.x - buttonWidth - 5, dimensions.y - rowHeight - 5),
                new Vector2f(buttonWidth, rowHeight)) {
            @Override
            public void onButtonMouseLeftUp(MouseButtonEvent evt, boolean toggled) {
                sendInput();
            }
        };
        btnSend.setText("Send");
        btnSend.setFontSize(fontSize);
        btnSend.setTextAlign(BitmapFont.Align.Center);
        btnSend.setTextVAlign(BitmapFont.VAlign.Center);
        addChild(btnSend);
        lblChatLines.setTextPadding(new Vector4f(5, 5, 5, 5));
    }

    /** Called with each line the user sends. */
    public abstract void onSendMsg(String msg);

    /** Adds a line at the bottom of the chat, dropping the oldest once the box is full. */
    public void receiveMsg(String msg) {
        chatLines.add(msg);
        while (chatLines.size() > maxLines) {
            chatLines.removeFirst();
        }
        lblChatLines.setText(String.join("\n", chatLines));
    }

    /** The key (a KeyInput code) that sends the typed line, as the Send button does. */
    public void setSendKey(int key) {
        sendKey = key;
    }

    private void sendInput() {
        String msg = tfChatInput.getText();
        if (!msg.isEmpty()) {
            tfChatInput.setText("");
            onSendMsg(msg);
        }
    }
}
