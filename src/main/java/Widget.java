/**
 * UI widget derived from "TaskBase" with optional plain, marquee or multi-line text.
 */
public final class Widget extends TaskBase {
    // Widget runtime flags.
    public boolean  hovered        = false;
    public boolean  focused        = false;
    public boolean  pressed        = false;

    // Selection target id (compared with "owner.selectedTarget").
    public int        targetId       = -1;

    // Base frame passed to "setState"; one higher when focused.
    public int        baseFrame;

    // Screen origin, copied into "paramX/paramY" via "place".
    public int        originX;
    public int        originY;

    public int        width;
    public int        halfHeight;

    public int        linkedIndex;

    // Parent widget, focused together with this one.
    public Widget     parent;

    // Text drawn while "state" is 4.
    public String  text;

    // Index of the text sprite in "TileMap.sprites".
    public int        spriteId        = -1;
    // Frame index applied to the sprite before drawing.
    public int        frame        = -1;

    // Horizontal and vertical spacing for the text sprite.
    public int        spriteGap        = -1;
    public int        spriteIndex      = -1;
    // Alignment flags.
    public int        flags           = 0;
    public GameState            owner;

    // When set, text is drawn only during the blink phase.
    public boolean blinking;

    public Widget[] children;
    public Widget[] siblings;
    // Action passed to "owner.runAction" when selected.
    protected int queuedAction = -1;

    // Direction of the bouncing marquee; also set when multi-line text overflows.
    protected boolean scrollDir = true;

    // Marquee modes.
    public boolean marquee;
    public boolean bounce;
    // Multi-line text mode with its vertical clip and scroll offset.
    public boolean textMode;
    public int    textX;
    public int    textBottom;
    public int textScroll;

    // Text the scroll offset belongs to.
    public String lastText = "";
    // Scroll offset step per frame in text mode.
    public static int scrollStep = 3;
    // Measured text width for the marquee; -1 until measured.
    public int        scrollPos = -1;

    // Clip bounds used while drawing scrolling text.
    public int leftBound;
    public int  rightBound;

    // Current x of the scrolling text.
    public int        drawX;

    /**
     * Starts with hidden = true, which is the only case in which tick does any work.
     */
    public Widget(GameState owner) {
        this.owner = owner;
        hidden = true;
        super.active = true;
        linkedIndex = -1;
        children      = new Widget[1];
        siblings      = new Widget[1];
    }

    // Drops the owner and text references.
    public final void release() {
        // Call only when the widget is finished, since handleLinks and the text states use owner
        // and text.
        owner = null;
        text  = null;
    }

    // Main update: run base controller then draw the text states.
    public final void run() {
        if (!super.active) {
            return;
        }

        if (GameState.mode == 3 && kind == 3001) {
            // Blinks: hidden for three of every six frames.
            if ((Util.frameTick % 6) < 3) {
                return;
            }
        }
        // super.run covers states 0..3; state 4 text is drawn after it.
        super.run();
        switch (state) {
            case 4:
                scrollText();
                break;

            default:
                break;
        }
    }

    private void scrollText() {
        // With blinking set, the text is skipped during half of each 1024 ms cycle.
        if (blinking && !MathUtil.isFlashPhaseA()) return;
        if (marquee) {
            // A scrollPos of -1 means the setup has not run; flag 8 puts the box left of originX,
            // and flag 1 centres it on originX.
            if (scrollPos == -1) {
                leftBound = originX;
                rightBound = originX + width;
                if ((flags & 8)!= 0) {
                    leftBound = originX - width;
                    rightBound = originX;
                } else if ((flags & 1)!= 0) {
                    leftBound = originX - width / 2;
                    rightBound = originX + width / 2;
                }
                TileMap.instance.sprites[spriteId].hSpacing = spriteGap;
                TileMap.instance.sprites[spriteId].setFrameIndex(frame);
                TileMap.instance.sprites[spriteId].vSpacing = spriteIndex;
                TileMap.instance.sprites[spriteId].setText(text);
                scrollPos = Frame.measuredWidth();
                drawX = (leftBound + 10);
            }
            Util.clip(leftBound, originY - halfHeight, width, halfHeight * 2);
            TileMap.instance.sprites[spriteId].setFrameIndex(frame);
            TileMap.instance.sprites[spriteId].drawText(Util.graphics, text, drawX, originY, 6);
            Util.clip(0, 0, Util.viewWidth(), Util.viewHeight());

            // The text moves 2 pixels left per frame; once its right end passes leftBound, it
            // restarts at rightBound.
            drawX -= 2;
            if (drawX + scrollPos < leftBound) {
                drawX = rightBound;
                return;
            }
        } else if (bounce) {
            if (scrollPos == -1) {
                if ((flags & 8) != 0) {
                    leftBound = originX - width;
                    rightBound = originX;
                } else if ((flags & 1) != 0) {
                    leftBound = originX - width / 2;
                    rightBound = originX + width / 2;
                } else {
                    leftBound = (originX);
                    rightBound = (originX + width);
                }
                TileMap.instance.sprites[spriteId].hSpacing = spriteGap;
                TileMap.instance.sprites[spriteId].setFrameIndex(frame);
                TileMap.instance.sprites[spriteId].vSpacing = spriteIndex;
                TileMap.instance.sprites[spriteId].setText(text);
                // Overflow beyond width, or -2 when the text fits; for example, a text 150 wide in
                // a box 100 wide gives 50.
                scrollPos = Frame.measuredWidth() > width
                        ? Frame.measuredWidth()- width
                        : -2;
                drawX = leftBound + 10;
                scrollDir = true;
            }

            // -2: the text fits, so it is drawn without scrolling.
            if (scrollPos == -2) {
                TileMap.instance.drawSprite(text, spriteId, frame, spriteGap, spriteIndex, originX, originY, width, flags);
                return;
            }
            // Unfocused widgets stay at leftBound; only the focused one scrolls.
            if (!focused) {
                drawX = leftBound;
            }
            Util.clip(leftBound, originY - halfHeight, width, halfHeight * 2);

            TileMap.instance.sprites[spriteId].setFrameIndex(frame);
            TileMap.instance.sprites[spriteId].drawText(Util.graphics, text, drawX, originY, 6);
            Util.clip(0, 0, Util.viewWidth(), Util.viewHeight());
            // Bounces: 1 pixel left until the overflow is shown, then 2 pixels right back to
            // leftBound + 10.
            if (scrollDir) {
                drawX --;
                if (drawX + scrollPos < leftBound) {
                    scrollDir = !scrollDir;
                    return;
                }
            } else {
                drawX += 2;
                if (drawX >= leftBound + 10) {
                    scrollDir = !scrollDir;
                    return;
                }
            }
        } else if (textMode) {
            // Scrolling restarts only when the text content changes.
            if (text != null && !text.equals(lastText)) {
                lastText = text.toString();
                textScroll = 0;
            }
            
            // Flag 0x10, or no flag 2, clips downward from originY; otherwise the band is centred
            // on originY.
            if ((flags & 0x10) != 0 || (flags & 2) == 0) {
                textX  = originY;
                textBottom  = originY + halfHeight;
            } else {
                textX  = originY - halfHeight / 2;
                textBottom  = originY + halfHeight / 2;
            }
            // Without flag 1, leftBound and rightBound keep the values set by earlier code.
            if ((flags & 1) != 0) {
                leftBound = (originX - width / 2);
                rightBound = (originX + width / 2);
            }
            Util.clip(leftBound, textX, rightBound - leftBound + 4, textBottom - textX);

            Frame sprite = TileMap.instance.sprites[spriteId];
            sprite.hSpacing = spriteGap;
            sprite.setFrameIndex(frame);
            short[] range = sprite.wrapText(text, width - 4 * sprite.lineGap(), 999);
            // range[0] holds the number of wrapped lines.
            short numLines = range[0];
            // With halfHeight 40 and a line pitch of 12, three lines fit.
            int maxLines = halfHeight / (spriteGap + sprite.lineHeight());
            int textY = originY;
            scrollDir = false;
            if (numLines > maxLines) {
                scrollDir = true;
                // + binds tighter than >>, so this adds half the line pitch.
                textY = textX + (spriteGap + sprite.lineHeight() >> 1);
                textScroll -= (scrollStep);
                // Once the last line has passed the top, the text re-enters from below; with
                // maxLines 3 and pitch 12, the reset value is 24.
                if (textScroll < -((numLines - 1) * (spriteGap + sprite.lineHeight()))) {
                    textScroll = (maxLines - 1) * (spriteGap + sprite.lineHeight());
                }
            }
            if (scrollDir) {
                TileMap.instance.drawSprite(text, spriteId, frame, spriteGap, sprite.lineGap(), originX, textY + textScroll, width, 0x11);
            } else {
                TileMap.instance.drawSprite(text, spriteId, frame, spriteGap, sprite.lineGap(), originX, textY, width, flags);
            }
            Util.clip(0, 0, Util.viewWidth(), Util.viewHeight());
        } else {
            TileMap.instance.drawSprite(text, spriteId, frame, spriteGap, spriteIndex, originX - 3, originY, width, flags);
        }
    }

    // Entry point invoked every frame to perform linking and updates.
    public final void tick() {
        // The links and sync run only while hidden is true.
        if (!hidden) {
            return;
        }
        handleLinks();
        sync();
    }

    // Handles widget linking (parent focus, selection frames, queued actions).
    private void handleLinks() {
        // A frame widget showing tile 5 at frame index 1 marks its parent focused, even when this
        // widget is not pressed.
        if (state == 2 && parent != null && super.params[1] == 5 && super.params[11] == 1) {
            parent.focused = true;
        }

        // The focus, frame and action handling below applies only to pressed widgets.
        if (!pressed) {
            return;
        }

        // Frame widgets switch frames based on selection.
        if (state == 2) {
            focused = owner.selectedTarget == targetId;
            setState(focused ? baseFrame + 1 : baseFrame);
            // A parent whose text equals Game.getText(43) does not follow this widget's focus;
            // parent.text must not be null here.
            if (parent != null && !parent.text.equals(Game.getText(43))) {
                parent.focused = focused;
            }
        }

        // Text widgets with a target id switch frames and place a marker widget when focused.
        if (state == 4) {
            focused = owner.selectedTarget == targetId;
            if (targetId != -1) {
                frame = focused ? 1 : 0;
            }

            if (focused) {
                // createWidget is called on every tick while focused; the result keeps its own x
                // and is placed 8 pixels below originY.
                Widget check = owner.createWidget(100, 0);
                check.place(check.originX, originY + 8);
            }
        }

        hovered = owner.inputReady;
        // GameState.locked blocks the action except in mode 1.
        if (focused && hovered && queuedAction >= 0 && (!GameState.locked || GameState.mode == 1)) {
            owner.runAction(queuedAction, this);
        }
    }

    // Re-anchors the widget to a new screen position.
    public final void place(int x, int y) {
        // Keeps the origin and the drawn position in step, so set both through this method.
        originX = x;
        originY = y;
        super.paramX = x;
        super.paramY = y;
    }


    // Replaces the widget text and switches to text rendering state; a marquee measures it anew.
    public final void setText(String newText) {
        text = newText;
        scrollPos = -1;
        if (text != null) {
            // Any non-null text, even an empty one, selects state 4.
            state = 4;
        } else {
            state = -1;
        }
    }

    // Toggles multi-line text mode and resets its scrolling.
    public final void setTextMode(boolean mode) {
        textMode = mode;
        textScroll = 0;
        // scrollStep is static, so this resets the step for every widget.
        scrollStep = 3;
    }
}
