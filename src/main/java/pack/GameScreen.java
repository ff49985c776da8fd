/*
 * Runs a lane-driving game on a MIDP Canvas as a state machine keyed by the static
 * GameAssets.frameCounter. The states are logo and splash screens, a menu, about, help and
 * high-score pages, the running game, pause, life-lost and game-over screens. run() keeps
 * requesting repaints, and in state 6 each paint() first calls updateGame() to advance one game
 * step and then draws, so game speed follows how often the device repaints. Key and pointer
 * callbacks switch on the same state value and hand off to per-screen handlers, which change
 * frameCounter, the highlight in world.animIndex, or the steering value in GameAssets.spawnCounter
 * that updateGame reads on the next step. Positions, speeds, scales, images and sprites live in
 * the shared GameAssets instance, and ScoreStore keeps the best score, read at construction and
 * written when a run ends above it.
 */
package pack;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * Runnable only supplies run(), which drives repainting; hideNotify, paint and the key and pointer
 * methods are Canvas callbacks invoked by the platform.
 */
public final class GameScreen extends Canvas implements Runnable {
    /**
     * Used only to call notifyDestroyed when Exit is chosen on the menu, by Fire on entry 6 or by
     * releasing a touch on the Exit button.
     */
    private MIDlet midlet;         // Outer MIDlet reference
    /**
     * Every drawing and update step reads and writes this instance; each moving object is a record
     * set through place(x, y, dx, dy, kind, frame, active, scale), the argument order the
     * life-lost resume in paint passes field by field.
     */
    GameAssets world;  // Game world containing all resources and sprite info
    /**
     * Compared with world.optionsPanel.frame, which randomRange(0, 5) keeps between 0 and 4;
     * resetLevel stores 100 and a vehicle hit ends by storing 111.
     */
    private int lastHitSlot = 111;             // Prevents multiple collision responses within near-miss

    /**
     * Zero means the one-second timer in updateGame is not armed; the first game step after
     * resetLevel stores the current time here.
     */
    private long lastTickMillis = 0;
    private String hudText = null;
    /**
     * The logo and splash states share this counter and each resets it to 0 on leaving, so each
     * screen gets its own 45 painted frames.
     */
    private int stateFrames; // Frames shown on the current logo/splash screen
    /**
     * Paint counters for the blue, yellow and rocket background sprites; a counter that exceeds
     * its sprite's frame sequence length moves that sprite to a random x and restarts at 0.
     */
    private int bgTimer1 = 0;
    private int bgTimer2 = 0;
    private int bgTimer3 = 0;

    /**
     * Indexes boyFrames and both cracker frame arrays; updateGame tests collisions with
     * cracker1Frames and cracker2Frames at this index whichever set is shown, so it has to stay
     * below both lengths.
     */
    private int pedestrianFrame = 0;
    /**
     * Runs 0 to 3 so that pedestrianFrame advances on every fourth painted frame.
     */
    private int pedestrianSubFrame = 0;
    /**
     * Vehicle spawns since the last spawnWalker; updateGame keeps the walker still until this
     * exceeds 10.
     */
    private int vehicleSpawnCount = 0;

    /**
     * x of the rocket background sprite, rerolled in paint when bgTimer3 runs past the sequence
     * length.
     */
    private int bgX3 = 0;

    /**
     * Cleared together with bgTimer3 in paint and in resetLevel; car steering reads
     * world.steerState, not this field.
     */
    private int steerState = 0;

    /**
     * x of the blue background sprite; scrollOffset1 is cleared with it.
     */
    private int bgX1 = 0;
    private int scrollOffset1 = 0;

    /**
     * x of the yellow background sprite; scrollOffset2 is cleared with it.
     */
    private int bgX2 = 0;
    private int scrollOffset2 = 0;

    /**
     * Counts spawnEnergy calls; the call that lifts it past 10 picks energy frame 1 and restarts
     * it.
     */
    private int carTimer = 0;
    /**
     * Counts spawnEnergy calls toward energy frame 2; it keeps counting while lives are full and
     * is only cleared when frame 2 is picked.
     */
    private int energyTimer = 0;

    /**
     * Paints spent on the life-lost screen (state 10); the game resumes once it exceeds 50.
     */
    private int lostTimer = 0;
    /**
     * Picks the life-lost picture: updateGame sets it true on a vehicle hit and false on a walker
     * hit.
     */
    private boolean hitFlag = false;
    /**
     * Opened in the constructor; written only when a run ends with a score above world.menuState.
     */
    private ScoreStore scoreStore;
    private static final Random random = new Random(); // One generator, so draws in the same millisecond differ
    /**
     * Scale of the menu Play button, swinging between 1.0 and about 1.2 in steps of 0.02 per
     * painted frame.
     */
    private float pulseScale = 1.0F;
    /**
     * Direction of the pulse; it flips when pulseScale reaches either end.
     */
    private boolean pulseGrowing = true;
    /**
     * Holds the scaled walker body between scaling and drawing, so its width and height can offset
     * the draw point.
     */
    private Image frameImage = null;

    /**
     * Loads assets and records the canvas size before resetLevel, because resetLevel places every
     * object relative to world.lifeCount and world.tickCounter; the size is taken once, from
     * getWidth and getHeight at construction time.
     */
    public GameScreen(MIDlet midlet) {

        this.midlet = midlet;
        world = new GameAssets();
        world.loadAssets(); // Load all sprites and background from file
        world.scrollOffset= getWidth(); // Store screen width
        world.tickCounter = getHeight(); // Store screen height
        world.lifeCount = world.scrollOffset / 2;// Center X
        world.scoreValue = world.tickCounter / 2;// Center Y
        hudText = "  Sound Off  ";

        // Stores the width of 'A' and the line height of the medium system font in
        // world.selectedIndex and world.levelValue.
        world.selectedIndex = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).charWidth('A');
        world.levelValue = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getHeight();
        hudText = null;

        GameAssets.frameCounter = 1;            // Start with logo screen
        // Places every object now, so the first switch to state 6 finds positioned records;
        // starting a game from the menu calls resetLevel again.
        resetLevel();
        scoreStore = new ScoreStore(); // Open/create score storage

        // A stored score of 0 is taken as an empty store: one record holding world.menuState as
        // decimal text is added, and the next line reloads the best score from the store.
        if (scoreStore.readScore() == 0) {
            scoreStore.addRecord("" + world.menuState); // Save initial score
        }

        // menuState holds the best score; the high-score page draws it and both game-over paths in
        // updateGame compare the run's score against it.
        world.menuState = scoreStore.readScore();

    }

    /**
     * Only the running game (state 6) is switched to the pause screen when the canvas is hidden;
     * every other screen keeps its state and its sounds.
     */
    protected final void hideNotify() {
        if (GameAssets.frameCounter == 6) // If game is running
        {
            GameAssets.frameCounter = 7; // Pause game
            world.stopSounds(); // Stop all audio
        }

    }

    /**
     * Returns every object to its start position and speed. Order matters: spawnVehicle reads
     * pausePanel.kind before spawnEnergy rewrites it, and spawnWalker reads the optionsPanel.kind
     * that spawnVehicle has just chosen.
     */
    private void resetLevel() {
        lastTickMillis = 0; // Restart one-second timer
        // 100 lies outside the vehicle frame range 0 to 4.
        lastHitSlot = 100;


        // Centres the car horizontally and rests it 30 pixels above the bottom, with dx 12 as the
        // steering step per game step. Example: a 240 by 320 screen and a 40 by 60 car give x 100
        // and y 230.
        world.mainMenuPanel.place(world.lifeCount - world.playerFrames[0].getWidth() / 2,
                world.tickCounter - world.playerFrames[0].getHeight() -30, 12, 0, 0, 0, true, 1f);


        world.mainMenuPanel.lives = 3; // Reset lives

        // Road strips: the first starts two strip heights plus 10 above the bottom and active, the
        // second six strip heights above it and inactive; both start at scale 0.1 and fall 8 per
        // step.
        world.menuItems[0].place(world.lifeCount, world.tickCounter - (world.stripImage.getHeight() << 1) + 10, 0, 8, 1, 0, true, 0.1F);

        world.menuItems[1].place(world.lifeCount, world.menuItems[0].y - world.stripImage.getHeight() * 6 + 10, 0, 8, 1, 0, false, 0.1F);

        spawnVehicle(); // Spawn new car
        spawnEnergy(); // Spawn new Energy

        // Two coins start at scale 0.01 with fall speed 6, coin 0 50 pixels right of centre at a
        // third of the height and coin 1 50 left at an eighth, so coin 1 has further to fall and
        // arrives later.
        world.helpItems[0].place(world.scrollOffset / 2 + 50, world.tickCounter / 3, 3, 6, 15, 0,
                false, 0.01F);
        world.helpItems[1].place(world.scrollOffset / 2 - 50, world.tickCounter / 8, 3, 6, 16, 0,
                false, 0.01F);
        for (int i = 0; i < world.coinSprites.length; i++) // For each coin
        {
            world.coinSprites[i].setVisible(false); // Hide all coins
        }

        // Three trees alternate sides, kind 5 left of centre and kind 6 right, each two tree
        // heights above the one before, so most of the stack starts above the top edge and falls
        // into view.
        world.scoreItems[0].place(world.lifeCount - world.treeImages[0].getWidth(),
                world.treeImages[0].getHeight(), 6, 6, 5, 0, false, 0.05F);
        world.scoreItems[1].place(world.lifeCount + world.treeImages[1].getWidth(),
                world.scoreItems[0].y - (world.treeImages[1].getHeight() << 1), 6, 6, 6, 1, false, 0.05F);
        world.scoreItems[2].place(world.lifeCount - world.treeImages[2].getWidth(),
                world.scoreItems[1].y - (world.treeImages[2].getHeight() << 1), 6, 6, 5, 2, false, 0.05F);




        // The first house starts at y -1, just above the top; the next two follow two house
        // heights apart, kind 7 on the left and kind 8 on the right.
        world.levelItems[0].place(world.lifeCount - world.houseImages[0].getWidth(),
                -1, 6, 6, 7, 0, false, 0.03F);
        world.levelItems[1].place(world.lifeCount + world.houseImages[1].getWidth(),
                world.levelItems[0].y - (world.houseImages[1].getHeight() << 1), 6, 6, 8, 1, false, 0.03F);
        world.levelItems[2].place(world.lifeCount - world.houseImages[2].getWidth(),
                world.levelItems[1].y - (world.houseImages[2].getHeight() << 1), 6, 6, 7, 2, false, 0.03F);



        // Five lamps alternate sides 20 pixels out from centre, kind 9 left and kind 10 right; the
        // first starts half a lamp above the top and each of the rest one lamp height above the
        // last.
        world.hudItems[0].place(world.lifeCount - world.lampImage.getWidth() / 2 - 20,
                -world.lampImage.getHeight() / 2, 4, 6, 9, 0, false, 0.03F);
        world.hudItems[1].place(world.lifeCount + world.lampImage.getWidth() / 2 + 20,
                world.hudItems[0].y - world.lampImage.getHeight(), 4, 6, 10, 0, false, 0.03F);
        world.hudItems[2].place(world.lifeCount - world.lampImage.getWidth() / 2 - 20,
                world.hudItems[1].y - world.lampImage.getHeight(), 4, 6, 9, 0, false, 0.03F);
        world.hudItems[3].place(world.lifeCount + world.lampImage.getWidth() / 2 + 20,
                world.hudItems[2].y - world.lampImage.getHeight(), 4, 6, 10, 0, false, 0.03F);
        world.hudItems[4].place(world.lifeCount - world.lampImage.getWidth() / 2 - 20,
                world.hudItems[3].y - world.lampImage.getHeight(), 4, 6, 9, 0, false, 0.03F);




        // Must follow spawnVehicle, since the walker's side is chosen opposite the vehicle's lane.
        spawnWalker();

        world.pauseState = 0; // Reset score
        world.steerState = 0; // Straight
        world.isGameOver = false; // Game alive



        // Per-step scale growth for the vehicle, energy item, strips, houses, trees and lamps, in
        // that order; setNormalSpeeds writes the same six values, while gravity, the walker's
        // growth, is set only here.
        world.playerSpeed = 0.05F;
        world.energySpeed = 0.02F;
        world.scrollSpeed = 0.02F;
        world.vehicleSpeed = 0.02F;
        world.coinSpeed = 0.025F;
        world.rocketSpeed = 0.016F;
        world.gravity = 0.05F;

        GameAssets.spawnCounter = 0; // No steering


        // Zeroing the background counters makes each background sprite run its full count again
        // before its first relocation.
        bgTimer1 = bgTimer2 = bgTimer3 = 0; // Reset background timers
        bgX3 = 0; // Reset horizontal pos

        // Clears the rocket-linked steerState field and the blue sprite's x and offset.
        steerState = bgX1 = scrollOffset1 = 0;
        bgX2 = scrollOffset2 = 0; // Reset background sprite pos
        hitFlag = false; // Reset hit flag
        // A zero animation index is valid for every frame array the walker uses, and a zero spawn
        // count delays the walker for ten more vehicle spawns.
        pedestrianSubFrame = pedestrianFrame = vehicleSpawnCount = 0;
        System.gc(); // Suggest GC

    }

    /**
     * Picks one of five vehicle images and a lane away from the current energy item, places it a
     * third of the way down, and hides every vehicle sprite; updateGame reveals the chosen one
     * after it has fallen 35 pixels further.
     */
    private void spawnVehicle() {

        // randomRange(0, 5) gives 0 to 4; paint loads file number frame + 1, so frame 0 uses
        // vehicle (1).png.
        world.optionsPanel.frame = randomRange(0, 5);
        // spawnEnergy only ever places kinds 13 and 14, so kind 0 means it has not placed the
        // energy item yet; the vehicle then takes the left lane, kind 3, with fall speed 7.
        if (world.pausePanel.kind == 0) {
            world.optionsPanel.place(world.lifeCount - 80, world.tickCounter / 3, 0, 7, 3, world.optionsPanel.frame, false, 0.03F);

        } else {
            // Kind 3 is the left lane at lifeCount - 80 and kind 4 the right at lifeCount + 30;
            // the two checks move the vehicle off the energy item's side (13 left, 14 right).
            // Example: energy kind 13 and a roll of 3 becomes kind 4.
            world.optionsPanel.kind = randomRange(3, 5);
            if (world.pausePanel.kind == 13 && world.optionsPanel.kind == 3) {
                world.optionsPanel.kind = 4;
            }
            if (world.pausePanel.kind == 14 && world.optionsPanel.kind == 4) {
                world.optionsPanel.kind = 3;
            }
            if (world.optionsPanel.kind == 3) {
                world.optionsPanel.place(world.lifeCount - 80, world.tickCounter / 3, 0, 8, world.optionsPanel.kind, world.optionsPanel.frame, false, 0.03F);
            } else {
                world.optionsPanel.place(world.lifeCount + 30, world.tickCounter / 3, 0, 8, world.optionsPanel.kind, world.optionsPanel.frame, false, 0.03F);
            }

        }

        for (int i = 0; i < world.vehicleSprites.length; i++) {
            world.vehicleSprites[i].setVisible(false); // Hide all vehicles
        }
        // updateGame holds the walker still until this exceeds 10, and spawnWalker sets it back to
        // 0.
        vehicleSpawnCount++;
    }

    /**
     * Resets the walker to the lane opposite the current vehicle and leaves it inactive;
     * updateGame activates it once it has fallen 20 pixels below its start row.
     */
    private void spawnWalker() {
        vehicleSpawnCount = 0; // Reset wait counter
        pedestrianFrame = 0; // Reset animation
        world.gameOverPanel.active = false;
        // 0 selects cracker1Frames and 1 selects cracker2Frames in paint and updateGame.
        world.gameOverPanel.frame = randomRange(0, 2); // Random animation set (0 or 1)
        world.gameOverPanel.kind = randomRange(18, 20); // Random side (18 or 19)
        // The random side is replaced at once: a left-lane vehicle (kind 3) puts the walker at
        // kind 19 on the right, any other vehicle kind puts it at kind 18 on the left.
        if (world.optionsPanel.kind == 3) {
            world.gameOverPanel.kind = 19;
        } else {
            world.gameOverPanel.kind = 18;
        }
        // The walker is only repositioned while optionsPanel is inactive; spawnVehicle always
        // places the vehicle with active false. Otherwise the walker keeps its old position with
        // its new side and frame set.
        if (!world.optionsPanel.active) {
            if (world.gameOverPanel.kind == 18) {

                // Kind 18 starts 95 left of centre and kind 19 90 right, both a third of the way
                // down with dx 4, fall speed 8 and scale 0.03.
                world.gameOverPanel.place(world.lifeCount - 95, world.tickCounter / 3, 4, 8, world.gameOverPanel.kind, world.gameOverPanel.frame, false, 0.03F);
            } else {

                world.gameOverPanel.place(world.lifeCount + 90, world.tickCounter / 3, 4, 8, world.gameOverPanel.kind, world.gameOverPanel.frame, false, 0.03F);

            }
        }


    }

    /**
     * Chooses the next energy item, frame 0, 1 or 2, and its side, starting it at y 1 with fall
     * speed 4 and scale 0.03. Pickups in updateGame act by frame: 0 starts the boost, 1 adds 100
     * points, 2 restores a life.
     */
    private void spawnEnergy() {
        carTimer++;
        energyTimer++;
        // Each call starts from frame 0 and the counters below may raise it.
        world.pausePanel.frame = 0;
        // Example: calls 1 to 10 leave frame 0; on call 11 carTimer is 11, frame 1 is picked and
        // the count restarts.
        if (carTimer > 10) {
            world.pausePanel.frame = 1;
            carTimer = 0;
        }
        // With fewer than three lives, the first call with energyTimer above 5 picks frame 2,
        // overriding frame 1 if both fall due on the same call.
        if (world.mainMenuPanel.lives < 3 && world.pausePanel.frame != 2) {
            if (energyTimer > 5) {
                world.pausePanel.frame = 2;
                energyTimer = 0;
            }
        }
        // Placements set y to 1 and updates only add the positive dy, so y is 0 only before the
        // first placement, which always takes the left side (kind 13); later sides are 13 or 14 at
        // random. Kind 13 is centred 40 pixels left of the middle and kind 14 starts 40 right of
        // it.
        if (world.pausePanel.y == 0) {
            world.pausePanel.place(world.lifeCount - world.energySprites[world.pausePanel.frame].getWidth() / 2 - 40, 1, 0, 4, 13, world.pausePanel.frame, false, 0.03F);
        } else {
            world.pausePanel.kind = randomRange(13, 15);

            if (world.pausePanel.kind == 13) {
                world.pausePanel.place(world.lifeCount - world.energySprites[world.pausePanel.frame].getWidth() / 2 - 40, 1, 0, 4, world.pausePanel.kind, world.pausePanel.frame, false, 0.03F);
            } else {

                world.pausePanel.place(world.lifeCount + 40, 1, 0, 4, world.pausePanel.kind, world.pausePanel.frame, false, 0.03F);

            }
        }


        // All three slots are hidden; updateGame shows the chosen one past mid-screen and paint
        // rebuilds it each frame.
        for (int i = 0; i < world.energySprites.length; i++) {
            world.energySprites[i].setVisible(false);
        }
    }

    /**
     * Draws the screen for the current frameCounter. In state 6 it first runs one game step;
     * states 1, 2 and 10 count painted frames here to time their switch to the next state.
     */
    public final void paint(Graphics g) {

        switch (GameAssets.frameCounter) {
            case 6:
                // Requested on every game frame; how repeated requests behave is decided in
                // GameAssets.
                world.playSound(0);
                updateGame(); // Update game logic first
                g.drawImage(world.backgroundImage, world.scrollOffset / 2, world.tickCounter / 2,
                        Graphics.VCENTER | Graphics.HCENTER); // Draw background
                // Each active strip is rescaled from the source image on every frame and drawn
                // with its bottom centre at x and y.
                for (int i = 0; i < world.menuItems.length; i++) {

                    if (world.menuItems[i].active) {

                        g.drawImage(scaleImage(world.stripImage, world.menuItems[i].scale, world.menuItems[i].scale), world.menuItems[i].x, world.menuItems[i].y, Graphics.BOTTOM | Graphics.HCENTER);

                    }

                }
                // The walker is drawn only after updateGame activates it: a body frame from
                // boyFrames for animation steps 0 to 2, then the cracker frame at the same point.
                if (world.gameOverPanel.active) {


                    if (pedestrianFrame < 3) {

                            // Kind 19 draws the body as is, left edge at x; kind 18 mirrors it
                            // with TRANS_MIRROR and centres it on x. Both are vertically centred
                            // on y, above the cracker frame drawn with its top at y.
                            if (world.gameOverPanel.kind == 19) {
                                frameImage = scaleImage(world.boyFrames[pedestrianFrame], world.gameOverPanel.scale, world.gameOverPanel.scale);

                                g.drawImage(frameImage, world.gameOverPanel.x, world.gameOverPanel.y - frameImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                            } else {
                                frameImage = scaleImage(Image.createImage(world.boyFrames[pedestrianFrame], 0, 0, world.boyFrames[pedestrianFrame].getWidth(), world.boyFrames[pedestrianFrame].getHeight(), Sprite.TRANS_MIRROR), world.gameOverPanel.scale, world.gameOverPanel.scale);

                                g.drawImage(frameImage, world.gameOverPanel.x - frameImage.getWidth() / 2, world.gameOverPanel.y - frameImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                            }
                    }
                    // The cracker animation steps once every four paints. Example: a 6-frame set
                    // shows frames 0 to 4 for four paints each, then frame 5 once, after which the
                    // walker is deactivated and respawned.
                    switch (world.gameOverPanel.frame) {
                        case 0:
                            g.drawImage(scaleImage(world.cracker1Frames[pedestrianFrame], world.gameOverPanel.scale, world.gameOverPanel.scale), world.gameOverPanel.x, world.gameOverPanel.y, Graphics.TOP | Graphics.HCENTER);
                            if (pedestrianFrame < world.cracker1Frames.length - 1) {
                                if (pedestrianSubFrame > 2) {
                                    pedestrianFrame++;
                                    pedestrianSubFrame = 0;
                                } else {
                                    pedestrianSubFrame++;
                                }
                            } else {
                                pedestrianFrame = 0;
                                world.gameOverPanel.active = false;
                                spawnWalker();

                            }


                            break;

                        // Same timing with cracker2Frames.
                        case 1:
                            g.drawImage(scaleImage(world.cracker2Frames[pedestrianFrame], world.gameOverPanel.scale, world.gameOverPanel.scale), world.gameOverPanel.x, world.gameOverPanel.y, Graphics.TOP | Graphics.HCENTER);
                            if (pedestrianFrame < world.cracker2Frames.length - 1) {
                                if (pedestrianSubFrame > 2) {
                                    pedestrianFrame++;
                                    pedestrianSubFrame = 0;
                                } else {
                                    pedestrianSubFrame++;
                                }
                            } else {
                                pedestrianFrame = 0;
                                world.gameOverPanel.active = false;
                                spawnWalker();

                            }


                            break;

                    }
                }

                // Kind 7 houses are anchored at their right edge and kind 8 at their left, so both
                // widen away from the centre line as they scale; houseImages is indexed by slot
                // here.
                for (int i = 0; i < world.levelItems.length; i++) {

                    if (world.levelItems[i].active) {

                        if (world.levelItems[i].kind == 7) {
                            g.drawImage(scaleImage(world.houseImages[i], world.levelItems[i].scale, world.levelItems[i].scale),
                                    world.levelItems[i].x, world.levelItems[i].y, Graphics.RIGHT | Graphics.BOTTOM);
                        }
                        if (world.levelItems[i].kind == 8) {
                            g.drawImage(scaleImage(world.houseImages[i], world.levelItems[i].scale, world.levelItems[i].scale),
                                    world.levelItems[i].x, world.levelItems[i].y, Graphics.LEFT | Graphics.BOTTOM);
                        }
                    }

                }
                // Trees follow the same rule: kind 5 anchored right, kind 6 anchored left,
                // treeImages indexed by slot.
                for (int i = 0; i < world.scoreItems.length; i++) {

                    if (world.scoreItems[i].active) {

                        if (world.scoreItems[i].kind == 5) {
                            g.drawImage(scaleImage(world.treeImages[i], world.scoreItems[i].scale, world.scoreItems[i].scale),
                                    world.scoreItems[i].x, world.scoreItems[i].y, Graphics.RIGHT | Graphics.BOTTOM);
                        }

                        if (world.scoreItems[i].kind == 6) {
                            g.drawImage(scaleImage(world.treeImages[i], world.scoreItems[i].scale, world.scoreItems[i].scale),
                                    world.scoreItems[i].x, world.scoreItems[i].y, Graphics.LEFT | Graphics.BOTTOM);
                        }
                    }

                }
                // A Sprite's image is fixed at construction, so the current energy sprite is
                // rebuilt every frame from its PNG at pausePanel.scale and moved to pausePanel's
                // position. A new Sprite starts visible, so the slot stays visible until
                // spawnEnergy hides it, and the collision tests in updateGame use this rebuilt
                // sprite.
                if (world.energySprites[world.pausePanel.frame].isVisible()) {
                    world.energySprites[world.pausePanel.frame] = null;
                    world.energySprites[world.pausePanel.frame] = new Sprite(scaleImage(GameAssets.loadImage("object/Energy" + world.pausePanel.frame + ".png"), world.pausePanel.scale, world.pausePanel.scale));
                    world.energySprites[world.pausePanel.frame].setPosition(world.pausePanel.x, world.pausePanel.y);
                    world.energySprites[world.pausePanel.frame].paint(g);

                }

                // Kind 9 lamps are anchored right and kind 10 left, both by their bottom edge.
                for (int i = 0; i < world.hudItems.length; i++) {

                    if (world.hudItems[i].active) {

                        if (world.hudItems[i].kind == 9) {
                            g.drawImage(scaleImage(world.lampImage, world.hudItems[i].scale, world.hudItems[i].scale),
                                    world.hudItems[i].x, world.hudItems[i].y, Graphics.RIGHT | Graphics.BOTTOM);
                        }
                        if (world.hudItems[i].kind == 10) {
                            g.drawImage(scaleImage(world.lampImage, world.hudItems[i].scale, world.hudItems[i].scale),
                                    world.hudItems[i].x, world.hudItems[i].y, Graphics.LEFT | Graphics.BOTTOM);
                        }
                    }

                }


                // Coins keep their size; each visible coin sprite moves to its helpItems record
                // and steps to its next animation frame before painting.
                for (int i = 0; i < world.coinSprites.length; i++) {
                    if (world.coinSprites[i].isVisible()) {
                        world.coinSprites[i].setPosition(world.helpItems[i].x, world.helpItems[i].y); // Set position
                        world.coinSprites[i].nextFrame(); // Animate
                        world.coinSprites[i].paint(g); // Draw
                    }
                }

                // Rebuilt the same way as the energy item, at optionsPanel.scale and position,
                // from file number frame + 1.
                if (world.vehicleSprites[world.optionsPanel.frame].isVisible()) {
                    world.vehicleSprites[world.optionsPanel.frame] = null;
                    world.vehicleSprites[world.optionsPanel.frame] = new Sprite(scaleImage(GameAssets.loadImage("vehicle/vehicle (" + (world.optionsPanel.frame + 1) + ").png"), world.optionsPanel.scale, world.optionsPanel.scale));
                    world.vehicleSprites[world.optionsPanel.frame].setPosition(world.optionsPanel.x, world.optionsPanel.y);
                    world.vehicleSprites[world.optionsPanel.frame].paint(g);

                }
                // Draw spark after a hit
                if (world.isPaused) {
                    // updateGame raises isPaused on a hit; the spark is drawn over the car's
                    // centre for this one frame and the flag cleared, which also lets the next hit
                    // register.
                    g.drawImage(world.sparkImage, world.mainMenuPanel.x + world.playerFrames[world.mainMenuPanel.frame].getWidth() / 2, world.mainMenuPanel.y + world.playerFrames[world.mainMenuPanel.frame].getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
                    world.isPaused = false;
                }
                // Draw car
                g.drawImage(rotateImage(world.playerFrames[world.mainMenuPanel.frame], world.screenHeight),
                        world.mainMenuPanel.x, world.mainMenuPanel.y, Graphics.TOP | Graphics.LEFT);

                // While isGameOver is set (energy frame 0 sets it for the boost), a steering image
                // is drawn beside the car for left (steerState 1) or right (2).
                if (world.isGameOver) {

                    switch (world.steerState) {
                        case 0:
                            break;
                        case 1:
                            g.drawImage(world.steerImages[0], world.mainMenuPanel.x + world.playerFrames[0].getWidth() / 2 - 10,
                                    world.mainMenuPanel.y + 7, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 2:
                            g.drawImage(world.steerImages[1], world.mainMenuPanel.x - world.playerFrames[0].getWidth() / 2 + 10,
                                    world.mainMenuPanel.y + 7, Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                }

                // Blue bg sprite logic
                if (bgTimer1 > world.blueSprite.getFrameSequenceLength()) {
                    // Example: with a 6-frame sequence the counter goes 0 to 7 over seven paints,
                    // and on the eighth the sprite moves to a random x anywhere across the width.
                    bgX1 = randomRange(0, getWidth());
                    scrollOffset1 = bgTimer1 = 0;
                } else {
                    bgTimer1++;
                }

                // Yellow bg sprite logic
                if (bgTimer2 > world.yellowSprite.getFrameSequenceLength()) {
                    bgX2 = randomRange(0, getWidth());
                    scrollOffset2 = bgTimer2 = 0;
                } else {
                    bgTimer2++;
                }
                // Rocket bg sprite logic
                if (bgTimer3 > world.rocketSprite.getFrameSequenceLength()) {
                    bgX3 = randomRange(0, getWidth());
                    steerState = bgTimer3 = 0;
                } else {
                    bgTimer3++;
                }


                // All three sit at the top edge; each is painted before nextFrame, so a sequence
                // starts on its first frame.
                world.blueSprite.setPosition(bgX1, 0);
                world.blueSprite.paint(g);
                world.blueSprite.nextFrame(); // Background blue sprite
                world.yellowSprite.setPosition(bgX2, 0);
                world.yellowSprite.paint(g);
                world.yellowSprite.nextFrame(); // Background yellow sprite
                world.rocketSprite.setPosition(bgX3, 0);
                world.rocketSprite.paint(g);
                world.rocketSprite.nextFrame(); // Background rocket

                // Draw live icon
                g.drawImage(world.liveIcon, world.scrollOffset / 2 - world.liveIcon.getWidth() / 2, 0, Graphics.TOP | Graphics.RIGHT);
                // The life icon is right-anchored just left of centre, and one face per remaining
                // life is laid out from that point. Example: 3 lives and a 16-pixel face give
                // faces at offsets 0, 16 and 32.
                for (int i = 0; i < world.mainMenuPanel.lives; i++) {
                    g.drawImage(world.liveFaceIcon, world.scrollOffset / 2 - world.liveIcon.getWidth() / 2 + i * world.liveFaceIcon.getWidth(), 0, 0);
                }

                // Draw score icon and number
                g.drawImage(world.scoreIcon, 0, 0, 0);
                // The score digits are offset into the score icon, half its width plus 6 across
                // and a third of its height minus 2 down.
                drawNumber(g, world.pauseState, world.scoreIcon.getWidth() / 2 + 6, world.scoreIcon.getHeight() / 3 - 2);

                drawHud(g); // Draw HUD (touch buttons)
                break;
            // The splash picture is loaded from file on every paint. Play pulses at all times; a
            // highlight on entries 2 to 6 (world.animIndex) draws that button at 1.1 times size.
            case 3: // Main menu

                g.drawImage(GameAssets.loadImage("splash.jpg"), world.lifeCount, world.scoreValue, Graphics.VCENTER | Graphics.HCENTER);
                // Pulse animation for Play button
                if (pulseGrowing) {
                    // Grows 0.02 per frame until about 1.2, then shrinks 0.02 per frame back to
                    // 1.0, so a cycle takes about twenty frames; each change of direction spends
                    // one frame without a step.
                    if (pulseScale < 1.2f) {
                        pulseScale += 0.02f;
                    } else {
                        pulseGrowing = false;
                    }
                }
                if (!pulseGrowing) {
                    if (pulseScale > 1.0f) {
                        pulseScale -= 0.02f;
                    } else {
                        pulseGrowing = true;
                    }
                }
                // Animate and draw menu buttons
                if (world.animIndex != 1) {
                    // A highlight on Play swaps in buttonImages[1] rather than enlarging it; its x
                    // comes from buttonImages[5]'s width, the same expression handleMenuPointer
                    // tests.
                    g.drawImage(scaleImage(world.buttonImages[0], pulseScale, pulseScale),
                            world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30,
                            world.tickCounter / 2, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(scaleImage(world.buttonImages[1], pulseScale, pulseScale),
                            world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30,
                            world.tickCounter / 2, Graphics.TOP | Graphics.LEFT);
                }
                // Each button position here must stay equal to the hit box in handleMenuPointer,
                // which repeats these expressions.
                if (world.animIndex != 2) {
                    g.drawImage(world.buttonImages[11], world.scrollOffset - world.buttonImages[11].getWidth() * 5 -50,
                            world.tickCounter - world.buttonImages[11].getHeight() - 10,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(scaleImage(world.buttonImages[11], 1.1f, 1.1f),
                            world.scrollOffset - world.buttonImages[11].getWidth() * 5 - 50, world.tickCounter - world.buttonImages[11].getHeight() - 10,
                            Graphics.TOP | Graphics.LEFT);
                }
                if (world.animIndex != 3) {
                    g.drawImage(world.buttonImages[10], world.scrollOffset - (world.buttonImages[10].getWidth() << 2) - 40,
                            world.tickCounter - world.buttonImages[10].getHeight() - 10,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(scaleImage(world.buttonImages[10], 1.1f, 1.1f),
                            world.scrollOffset - (world.buttonImages[10].getWidth() << 2) - 40, world.tickCounter - world.buttonImages[10].getHeight() - 10,
                            Graphics.TOP | Graphics.LEFT);
                }
                // The sound button shows buttonImages[8] when world.soundEnabled is set and [9]
                // otherwise, enlarged when highlighted.
                if (world.animIndex != 4) {
                    if (world.soundEnabled) {
                        g.drawImage(world.buttonImages[8], world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30,
                                world.tickCounter - world.buttonImages[8].getHeight() - 10,
                                Graphics.TOP | Graphics.LEFT); // Sound on
                    } else {
                        g.drawImage(world.buttonImages[9], world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30,
                                world.tickCounter - world.buttonImages[8].getHeight() - 10,
                                Graphics.TOP | Graphics.LEFT); // Sound off
                    }
                } else {
                    if (world.soundEnabled) {
                        g.drawImage(scaleImage(world.buttonImages[8], 1.1f, 1.1f),
                                world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30, world.tickCounter - world.buttonImages[8].getHeight() - 10,
                                Graphics.TOP | Graphics.LEFT); // Sound on
                    } else {
                        g.drawImage(scaleImage(world.buttonImages[9], 1.1f, 1.1f),
                                world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30, world.tickCounter - world.buttonImages[8].getHeight() - 10,
                                Graphics.TOP | Graphics.LEFT); // Sound off
                    }
                }
                if (world.animIndex != 5) {
                    g.drawImage(world.buttonImages[4], world.scrollOffset - (world.buttonImages[5].getWidth() << 1) - 20,
                            world.tickCounter - world.buttonImages[4].getHeight() - 10,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(scaleImage(world.buttonImages[4], 1.1f, 1.1f),
                            world.scrollOffset - (world.buttonImages[5].getWidth() << 1) - 20,
                            world.tickCounter - world.buttonImages[4].getHeight() - 10,
                            Graphics.TOP | Graphics.LEFT);
                }
                if (world.animIndex != 6) {
                    g.drawImage(world.buttonImages[5], world.scrollOffset - world.buttonImages[5].getWidth() - 10,
                            world.tickCounter - world.buttonImages[5].getHeight() - 10,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(scaleImage(world.buttonImages[5], 1.1f, 1.1f),
                            world.scrollOffset - world.buttonImages[5].getWidth() - 10,
                            world.tickCounter - world.buttonImages[5].getHeight() - 10,
                            Graphics.TOP | Graphics.LEFT);
                }

                break;

            case 4: // About screen
                // Each info page loads its picture on every paint and adds the back button, which
                // the pointer handlers highlight with animIndex 100.
                g.drawImage(GameAssets.loadImage("/aboutus.jpg"), world.lifeCount, world.scoreValue,
                        Graphics.VCENTER | Graphics.HCENTER);
                drawBackButton(g);
                break;

            case 5: // Help screen
                g.drawImage(GameAssets.loadImage("/help.jpg"), world.lifeCount, world.scoreValue,
                        Graphics.VCENTER | Graphics.HCENTER);
                drawBackButton(g);
                break;

            case 13: // High Score screen
                g.drawImage(GameAssets.loadImage("/highscore.jpg"), world.lifeCount, world.scoreValue,
                        Graphics.VCENTER | Graphics.HCENTER);
                // Shifts the digits left by half their count times 18, with integer division.
                // Example: "1234" starts 36 pixels left of centre and "123" 18 left.
                drawNumber(g, world.menuState, world.lifeCount -
                        String.valueOf(world.menuState).length() / 2 * 18, world.scoreValue);
                drawBackButton(g);
                break;

            case 7: // Pause screen
                g.setColor(0, 0, 0); // Black background
                g.fillRect(0, 0, getWidth(), getHeight());
                // The whole canvas is cleared to black first, so nothing from the game frame shows
                // around the picture.
                g.drawImage(GameAssets.loadImage("/gp.jpg"), world.lifeCount, world.scoreValue,
                        Graphics.VCENTER | Graphics.HCENTER);
                drawHud(g);
                break;

            case 8: // Game over screen
                g.setColor(0, 0, 0); // Black background
                g.fillRect(0, 0, getWidth(), getHeight());
                g.drawImage(GameAssets.loadImage("/gl.jpg"), world.lifeCount, world.scoreValue,
                        Graphics.VCENTER | Graphics.HCENTER);
                // Places the final score right of centre near two thirds down. Example: lifeCount
                // 120 and a 3-digit score give x 120 + 60 - 18 = 162.
                drawNumber(g, world.pauseState, world.lifeCount +
                        world.lifeCount / 2 - String.valueOf(world.pauseState).length() / 2 * 18, world.tickCounter - world.tickCounter / 3 + 5);
                drawHud(g);
                break;

            case 10: // Life lost screen
                g.setColor(0, 0, 0); // Black background
                g.fillRect(0, 0, getWidth(), getHeight());
                // lifelost.jpg follows a vehicle hit and lifelost1.jpg a walker hit.
                if (hitFlag) {
                    g.drawImage(GameAssets.loadImage("/lifelost.jpg"), world.lifeCount, world.scoreValue,
                            Graphics.VCENTER | Graphics.HCENTER);
                } else {
                    g.drawImage(GameAssets.loadImage("/lifelost1.jpg"), world.lifeCount, world.scoreValue,
                            Graphics.VCENTER | Graphics.HCENTER);
                }
                // Once lostTimer exceeds 50, the vehicle, energy item and walker are respawned,
                // normal speeds restored (ending any boost), and the car re-centred horizontally
                // with its other fields passed back unchanged.
                if (lostTimer > 50) {
                    spawnVehicle(); // Respawn car
                    spawnEnergy();
                    setNormalSpeeds();
                    spawnWalker();
                    world.mainMenuPanel.place(world.lifeCount - world.playerFrames[0].getWidth() / 2,
                            world.mainMenuPanel.y, world.mainMenuPanel.dx, world.mainMenuPanel.dy, world.mainMenuPanel.kind, world.mainMenuPanel.frame,
                            world.mainMenuPanel.active, world.mainMenuPanel.scale);


                    // Back to the running game; no input handler acts in state 10, so the
                    // countdown cannot be skipped.
                    GameAssets.frameCounter = 6; // Resume game
                    world.stopSounds(); // Stop sounds
                    lostTimer = 0; // Reset timer
                    hitFlag = false;
                }
                // Runs after the reset too, so the counter restarts at 1 and a later visit ends
                // one paint sooner.
                lostTimer++;
                break;

            case 9:
                break;

            case 2: // Splash frame
                // Shows the screen for 45 paints; the 46th only switches state and resets the
                // shared counter.
                if (stateFrames < 45) {
                    stateFrames++;
                    g.drawImage(GameAssets.loadImage("splash.jpg"), world.lifeCount, world.scoreValue,
                            Graphics.VCENTER | Graphics.HCENTER); // Draw splash
                } else {
                    GameAssets.frameCounter = 3; // Go to menu
                    stateFrames = 0;
                }
                break;

            case 1: // Logo screen
                if (stateFrames < 45) {
                    stateFrames++;
                    g.drawImage(GameAssets.loadImage("logo.jpg"), world.lifeCount, world.scoreValue,
                            Graphics.VCENTER | Graphics.HCENTER); // Draw logo
                } else {
                    GameAssets.frameCounter = 2; // Move to next
                    stateFrames = 0;
                }
                break;
        }
    }

    // === Game Update ===


    private void updateGame() {
        // One game step, run from paint before drawing: boost timing, respawns on contact with
        // vehicle slot 4, movement and growth of every falling object, steering, tilt and
        // collisions, which can switch frameCounter to 10 or 8.
        if (lastTickMillis == 0) {
            lastTickMillis = System.currentTimeMillis(); // Initialize on first frame
        }

        // One-second timer using system clock
        if (System.currentTimeMillis() / 1000 - lastTickMillis / 1000 >= 1) {
            // Whole seconds are compared, so the tick fires whenever the clock crosses a second
            // boundary: a last tick at 1999 ms fires at 2000 ms, one at 1000 ms not until 2000 ms.
            // After a pause, the old time stays here, so the first step back fires at once.
            lastTickMillis = System.currentTimeMillis(); // Reset timer

            // A boost pickup sets gameMode 5; ticks take it to 4, 3, 2 and 1, and the fifth tick
            // ends the boost and leaves gameMode at 2.
            if (world.isGameOver) {
                if (world.gameMode > 1) {
                    world.gameMode--; // Count down boost time
                } else {
                    world.isGameOver = false; // End boost
                    world.gameMode = 2;
                    setNormalSpeeds(); // Reset speeds
                }
            }
        }



        // An energy sprite that meets vehicleSprites[4] at pixel level forces a new energy item;
        // Sprite-to-Sprite collidesWith needs both sprites visible, so hidden slots never fire
        // this.
        for (int i = 0; i < world.energySprites.length; i++) {
            if (world.energySprites[i].collidesWith(world.vehicleSprites[4], true)) {
                spawnEnergy();
            }

        }

        // While the walker is active, vehicleSprites[4] touching either cracker image at the
        // walker's position respawns the walker; both arrays are read at pedestrianFrame.
        if (world.gameOverPanel.active) {
            if (world.vehicleSprites[4].collidesWith(world.cracker1Frames[pedestrianFrame],  world.gameOverPanel.x, world.gameOverPanel.y, true)) {
                spawnWalker();

            }
            if (world.vehicleSprites[4].collidesWith(world.cracker2Frames[pedestrianFrame],  world.gameOverPanel.x, world.gameOverPanel.y, true)) {
                spawnWalker();
            }
        }

        // A coin touching vehicleSprites[4] restarts in a new lane: kind 15 is 50 right of centre
        // and 16 is 50 left, coin 0 at a third of the height and coin 1 at an eighth. The same
        // placement is repeated for coins leaving the bottom and for pickups.
        for (int i = 0; i <  world.coinSprites.length; i++) {
            if (world.vehicleSprites[4].collidesWith( world.coinSprites[i], true)) {

                switch (i) {
                    case 0:
                         world.helpItems[0].kind = randomRange(15, 17);
                         if (world.helpItems[0].kind == 15) {
                             world.helpItems[0].place(world.scrollOffset / 2 + 50, world.tickCounter / 3, 3, 6, 15, 0,
                                     false, 0.03F);
                        } else {
                             world.helpItems[0].place(world.scrollOffset / 2 - 50, world.tickCounter / 3, 3, 6, 16, 0,
                                     false, 0.03F);
                        }
                        break;
                    case 1:
                        world.helpItems[1].kind = randomRange(15, 17);
                        if (  world.helpItems[1].kind == 15) {
                             world.helpItems[1].place(world.scrollOffset / 2 + 50, world.tickCounter / 8, 3, 6, 15, 0,
                                     false, 0.03F);
                        } else {
                             world.helpItems[1].place(world.scrollOffset / 2 - 50, world.tickCounter / 8, 3, 6, 16, 0,
                                     false, 0.03F);
                        }
                        break;

                }
            }
        }

        // The vehicle turns visible 35 pixels below its spawn row; until then paint skips it and
        // its collidesWith calls return false, since a hidden sprite never collides.
        if (world.optionsPanel.y > world.tickCounter / 3 +35) {
            world.vehicleSprites[world.optionsPanel.frame].setVisible(true); // Show car
        }

        // Grows by playerSpeed per step until at least 1. Example: from 0.03 at 0.05 per step it
        // passes 1 after 20 steps.
        if (world.vehicleSprites[world.optionsPanel.frame].isVisible()) {
            if (world.optionsPanel.scale < 1) {
                world.optionsPanel.scale += world.playerSpeed;
            }
        }
        // Until its y reaches the screen height the vehicle falls dy per step, 7 or 8 as set by
        // spawnVehicle.
        if (world.optionsPanel.y < world.tickCounter) {


            world.optionsPanel.y += world.optionsPanel.dy;
// Once a third of its height is below mid-screen, a left-lane vehicle (kind 3) drifts left: 7 per
// step while the car is to its left, image 4 always 3, otherwise 2.
if(world.optionsPanel.kind==3) {
            if (world.optionsPanel.y + world.vehicleSprites[world.optionsPanel.frame].getHeight() / 3 > world.scoreValue) {

                if (world.mainMenuPanel.x < world.optionsPanel.x&& world.optionsPanel.frame!=4) {
                    world.optionsPanel.x = world.optionsPanel.x - 7;
                } else {
                    if(world.optionsPanel.frame==4){
                        world.optionsPanel.x = world.optionsPanel.x - 3;
                    }else{
                        world.optionsPanel.x = world.optionsPanel.x - 2;
                    }
                }

            }
}
            // A right-lane vehicle (kind 4) drifts right 4 while the car is to its right, image 4
            // always 2 right, otherwise 1 to the left.
            if (world.optionsPanel.kind == 4) {

                if (world.optionsPanel.y + world.vehicleSprites[world.optionsPanel.frame].getHeight() / 3 > world.scoreValue) {
                    if (world.mainMenuPanel.x > world.optionsPanel.x&& world.optionsPanel.frame!=4) {
                        world.optionsPanel.x += + 4;
                    }  else {
                        if(world.optionsPanel.frame==4){
                            world.optionsPanel.x += + 2;
                        }else{
                            world.optionsPanel.x = world.optionsPanel.x - 1;
                        }
                    }
                }
            }

        } else {
            // During a boost an off-screen vehicle waits below the screen, so no new vehicle comes
            // until the boost has ended.
            if (!world.isGameOver) {
                spawnVehicle(); // Respawn if off screen
            }
        }


        // The walker stays frozen until more than ten vehicles have spawned since spawnWalker last
        // ran.
        if (vehicleSpawnCount > 10) {
            // Activates 20 pixels below its spawn row, after which paint draws it.
            if (world.gameOverPanel.y >  world.tickCounter / 3 + 20) {
                world.gameOverPanel.active = true; // Show walker
            }

            if (world.gameOverPanel.active) {
                if (world.gameOverPanel.scale < 1) {
                    // Grows by gravity per step while active, until at least 1.
                    world.gameOverPanel.scale += world.gravity;
                }
            }

            if (world.gameOverPanel.y < world.tickCounter) {


                // Falls dy per step; below mid-screen, counting a third of its height, kind 18
                // moves left 2 and kind 19 right 1 per step, by the current cracker set's first
                // frame height.
                world.gameOverPanel.y += world.gameOverPanel.dy;
                switch (world.gameOverPanel.frame) {
                    case 0:

                        if (world.gameOverPanel.kind == 18 && world.gameOverPanel.y + world.cracker1Frames[0].getHeight() / 3 > world.scoreValue) {

                            world.gameOverPanel.x = world.gameOverPanel.x - 2;
                        }
                        if (world.gameOverPanel.kind == 19 && world.gameOverPanel.y + world.cracker1Frames[0].getHeight() / 3 > world.scoreValue) {
                            world.gameOverPanel.x++;

                        }



                        break;

                    case 1:

                        if (world.gameOverPanel.kind == 18 && world.gameOverPanel.y + world.cracker2Frames[0].getHeight() / 3 > world.scoreValue) {
                            world.gameOverPanel.x = world.gameOverPanel.x - 2;
                        }
                        if (world.gameOverPanel.kind == 19 && world.gameOverPanel.y + world.cracker2Frames[0].getHeight() / 3 > world.scoreValue) {
                            world.gameOverPanel.x++;
                        }

                        break;
                }

            } else {
                // As with the vehicle, no respawn during a boost; the walker waits below the
                // screen.
                if (!world.isGameOver) {
                    spawnWalker(); // Respawn
                }
            }

        }


        // During a boost the energy item is frozen: it does not fall, grow or turn visible.
        if (!world.isGameOver) {
            // Show energy item once it passes mid-screen
            if (world.pausePanel.y > world.tickCounter / 2 - world.energySprites[world.pausePanel.frame].getHeight() / 2) {
                // Visible once its top passes the point where its centre would sit at mid-screen,
                // measured with the current slot's sprite height.
                world.energySprites[world.pausePanel.frame].setVisible(true);
            }

            // Grows by energySpeed per step until at least 1; paint rebuilds the sprite at this
            // scale.
            if (world.energySprites[world.pausePanel.frame].isVisible()) {
                if (world.pausePanel.scale < 1) {
                    world.pausePanel.scale += world.energySpeed;
                }


            }

            // Move energy item down the screen
            if (world.pausePanel.y < world.tickCounter) {
                // Falls 4 per step; below mid-screen a left-side item (kind 13) also drifts left 2
                // per step, while kind 14 keeps its x.
                world.pausePanel.y += world.pausePanel.dy;
                if (world.pausePanel.y > world.tickCounter / 2) {
                    if (world.pausePanel.kind == 13) {
                        world.pausePanel.x = world.pausePanel.x - 2;
                    }
                }
            } else {
                spawnEnergy(); // Respawn energy item when out of screen
            }
        }


        for (int i = 0; i < world.helpItems.length; i++) {
            // Show coin once it is far enough down
            if (world.helpItems[i].y > world.tickCounter / 3 + world.coinSprites[0].getHeight() * 3 && !world.isGameOver) {
                // Both coins share coin 0's height for the threshold: they appear three coin
                // heights below a third of the screen, never during a boost.
                world.coinSprites[i].setVisible(true);
            }

            // Move coin down the screen
            if (world.helpItems[i].y < world.tickCounter) {
                // Coins keep falling during a boost; one that leaves the bottom is hidden and
                // respawned only on a step without a boost, and until then it stays below the
                // screen.
                world.helpItems[i].y += world.helpItems[i].dy;
            } else {

                world.coinSprites[i].setVisible(false);
                if (!world.isGameOver) {
                    switch (i) {
                        case 0:
                            world.helpItems[0].kind = randomRange(15, 17);
                            if (world.helpItems[0].kind == 15) {
                                world.helpItems[0].place(world.scrollOffset / 2 + 50, world.tickCounter / 3, 3, 6, 15, 0,
                                        false, 0.03F);
                            } else {
                                world.helpItems[0].place(world.scrollOffset / 2 - 50, world.tickCounter / 3, 3, 6, 16, 0,
                                        false, 0.03F);
                            }
                            break;
                        case 1:
                            world.helpItems[1].kind = randomRange(15, 17);
                            if (world.helpItems[1].kind == 15) {
                                world.helpItems[1].place(world.scrollOffset / 2 + 50, world.tickCounter / 8, 3, 6, 15, 0,
                                        false, 0.03F);
                            } else {
                                world.helpItems[1].place(world.scrollOffset / 2 - 50, world.tickCounter / 8, 3, 6, 16, 0,
                                        false, 0.03F);
                            }
                            break;

                    }
                } // Respawn coin when out of screen

            }
        }






        // Road strips form a loop: each turns active 20 pixels above mid-screen, falls dy per step
        // until a full strip height below the bottom, then restarts inactive at scale 0.03 three
        // strip heights above the previous strip.
        for (int i = 0; i < world.menuItems.length; i++) {

            if (world.menuItems[i].y > world.tickCounter / 2 - 20) {
                world.menuItems[i].active = true; // Show strip
            }

            // Move strip down
            if (world.menuItems[i].y < world.tickCounter + world.stripImage.getHeight()) {
                world.menuItems[i].y += world.menuItems[i].dy;
            } else {
                // Strip 0 has no previous strip and follows the last one instead, closing the
                // loop.
                if (i != 0) {
                    world.menuItems[i].place(world.lifeCount,
                            world.menuItems[i - 1].y - world.stripImage.getHeight() * 3, world.menuItems[i].dx, world.menuItems[i].dy,
                            world.menuItems[i].kind, world.menuItems[i].frame, false, 0.03F);
                } else {


                    world.menuItems[i].place(world.lifeCount,
                            world.menuItems[world.menuItems.length - 1].y - world.stripImage.getHeight() * 3, world.menuItems[i].dx, world.menuItems[i].dy,
                            world.menuItems[i].kind, world.menuItems[i].frame, false, 0.03F);
                } // Reset
            }
            if (world.menuItems[i].active) {
                if (world.menuItems[i].scale < 1) {

                    world.menuItems[i].scale += world.scrollSpeed;
                }
            }
        }

        // Houses loop the same way with a limit of 1.5 screen heights and turn active a quarter
        // house height above mid-screen plus 20; below mid-screen, kind 7 moves left and kind 8
        // right by dx each step.
        for (int i = 0; i < world.levelItems.length; i++) {

            if (world.levelItems[i].y > world.tickCounter / 2 - world.houseImages[world.levelItems[i].frame].getHeight() / 4 + 20) {
                world.levelItems[i].active = true; // Show house
            }

            // Move house down
            if (world.levelItems[i].y < world.tickCounter + world.tickCounter / 2) {
                world.levelItems[i].y += world.levelItems[i].dy;
                if (world.levelItems[i].y > world.tickCounter / 2) {
                    if (world.levelItems[i].kind == 7) {
                        world.levelItems[i].x -= world.levelItems[i].dx;
                    } else {
                        world.levelItems[i].x += world.levelItems[i].dx;
                    }
                }
            } else {
                // A recycled house goes two house heights above the previous one, on the side its
                // kind gives; slot 0 is always put on the left. Width comes from the slot's image
                // and height from the frame's.
                if (i != 0) {
                    if (world.levelItems[i].kind == 7) {


                        world.levelItems[i].place(world.lifeCount - world.houseImages[i].getWidth(),
                                world.levelItems[i - 1].y - (world.houseImages[world.levelItems[i].frame].getHeight() << 1), world.levelItems[i].dx, world.levelItems[i].dy,
                                world.levelItems[i].kind, world.levelItems[i].frame, false, 0.03F);
                    } else if (world.levelItems[i].kind == 8) {


                        world.levelItems[i].place(world.lifeCount + world.houseImages[i].getWidth(),
                                world.levelItems[i - 1].y - (world.houseImages[world.levelItems[i].frame].getHeight() << 1), world.levelItems[i].dx, world.levelItems[i].dy,
                                world.levelItems[i].kind, world.levelItems[i].frame, false, 0.03F);
                    }
                } else {


                    world.levelItems[i].place(world.lifeCount - world.houseImages[i].getWidth(),
                            world.levelItems[world.levelItems.length - 1].y - (world.houseImages[world.levelItems[i].frame].getHeight() << 1), world.levelItems[i].dx, world.levelItems[i].dy,
                            world.levelItems[i].kind, world.levelItems[i].frame, false, 0.03F);
                } // Reset
            }
            if (world.levelItems[i].active) {
                if (world.levelItems[i].scale < 1) {

                    world.levelItems[i].scale += world.vehicleSpeed;
                }
            }
        }
        // Trees loop like houses: active a quarter tree height above mid-screen, below mid-screen
        // kind 5 moves left and kind 6 right by dx.
        for (int i = 0; i < world.scoreItems.length; i++) {

            if (world.scoreItems[i].y > world.tickCounter / 2 - world.treeImages[world.scoreItems[i].frame].getHeight() / 4) {
                world.scoreItems[i].active = true; // Show tree
            }

            // Move tree down
            if (world.scoreItems[i].y < world.tickCounter + world.tickCounter / 2) {
                world.scoreItems[i].y += world.scoreItems[i].dy;
                if (world.scoreItems[i].y > world.tickCounter / 2) {
                    if (world.scoreItems[i].kind == 5) {
                        world.scoreItems[i].x -= world.scoreItems[i].dx;
                    } else {
                        world.scoreItems[i].x += world.scoreItems[i].dx;
                    }
                }
            } else {
                // Recycled trees go two tree heights above the previous one, slot 0 above the
                // last, with slot 0 always placed on the left.
                if (i != 0) {
                    if (world.scoreItems[i].kind == 5) {


                        world.scoreItems[i].place(world.lifeCount - world.treeImages[i].getWidth(),
                                world.scoreItems[i - 1].y - (world.treeImages[world.scoreItems[i].frame].getHeight() << 1), world.scoreItems[i].dx, world.scoreItems[i].dy,
                                world.scoreItems[i].kind, world.scoreItems[i].frame, false, 0.03F);
                    } else if (world.scoreItems[i].kind == 6) {


                        world.scoreItems[i].place(world.lifeCount + world.treeImages[i].getWidth(),
                                world.scoreItems[i - 1].y - (world.treeImages[world.scoreItems[i].frame].getHeight() << 1), world.scoreItems[i].dx, world.scoreItems[i].dy,
                                world.scoreItems[i].kind, world.scoreItems[i].frame, false, 0.03F);
                    }
                } else {


                    world.scoreItems[i].place(world.lifeCount - world.treeImages[i].getWidth(),
                            world.scoreItems[world.scoreItems.length - 1].y - (world.treeImages[world.scoreItems[i].frame].getHeight() << 1), world.scoreItems[i].dx, world.scoreItems[i].dy,
                            world.scoreItems[i].kind, world.scoreItems[i].frame, false, 0.03F);
                } // Reset
            }
            if (world.scoreItems[i].active) {
                if (world.scoreItems[i].scale < 1) {

                    world.scoreItems[i].scale += world.coinSpeed;
                }
            }
        }

        // Lamps loop like houses, but start moving sideways 10 pixels above mid-screen and are
        // recycled only one lamp height above the previous lamp.
        for (int i = 0; i < world.hudItems.length; i++) {

            if (world.hudItems[i].y > world.tickCounter / 2 - world.lampImage.getHeight() / 4) {
                world.hudItems[i].active = true; // Show lamp
            }

            if (world.hudItems[i].y < world.tickCounter + world.tickCounter / 2) {
                world.hudItems[i].y += world.hudItems[i].dy;
                if (world.hudItems[i].y > world.tickCounter / 2 - 10) {
                    if (world.hudItems[i].kind == 9) {
                        world.hudItems[i].x -= world.hudItems[i].dx;
                    } else {
                        world.hudItems[i].x += world.hudItems[i].dx;
                    }

                }


            } else {
                // Slot 0 is always re-placed on the left, above the last lamp.
                if (i != 0) {
                    if (world.hudItems[i].kind == 9) {


                        world.hudItems[i].place(world.lifeCount - world.lampImage.getWidth() / 2 - 20,
                                world.hudItems[i - 1].y - world.lampImage.getHeight(), world.hudItems[i].dx, world.hudItems[i].dy,
                                world.hudItems[i].kind, world.hudItems[i].frame, false, 0.03F);
                    } else if (world.hudItems[i].kind == 10) {


                        world.hudItems[i].place(world.lifeCount + world.lampImage.getWidth() / 2 + 20,
                                world.hudItems[i - 1].y - world.lampImage.getHeight(), world.hudItems[i].dx, world.hudItems[i].dy,
                                world.hudItems[i].kind, world.hudItems[i].frame, false, 0.03F);
                    }
                } else {


                    world.hudItems[i].place(world.lifeCount - world.lampImage.getWidth() / 2 - 20,
                            world.hudItems[world.hudItems.length - 1].y - world.lampImage.getHeight(), world.hudItems[i].dx, world.hudItems[i].dy,
                            world.hudItems[i].kind, world.hudItems[i].frame, false, 0.03F);
                } // Reset
            }
            if (world.hudItems[i].active) {
                if (world.hudItems[i].scale < 1) {

                    world.hudItems[i].scale += world.rocketSpeed;
                }
            }
        }

        // Handle car steering movement
        switch (GameAssets.spawnCounter) {
            case 0:
                world.steerState = 0; // Straight
                break;

            case 1:
                // Each step moves the car dx (12 from resetLevel). Left steering stops once x is
                // at or below one car width plus 30, right steering once x reaches the width minus
                // two car widths minus 30. Example: width 240 and a 40-pixel car keep x near 70 to
                // 130, overshooting by less than one step.
                if (world.mainMenuPanel.x > world.playerFrames[0].getWidth() + 30) {
                    world.mainMenuPanel.x -= world.mainMenuPanel.dx; // Turn left
                    world.steerState = 1;
                } else {
                    world.steerState = 0; // Stop turning
                }
                break;

            case 2:
                if (world.mainMenuPanel.x < world.scrollOffset - (world.playerFrames[0].getWidth() << 1) - 30) {
                    world.mainMenuPanel.x += world.mainMenuPanel.dx; // Turn right
                    world.steerState = 2;
                } else {
                    world.steerState = 0; // Stop turning
                }
                break;

            case 3:
                // Values 3 and 4 add or remove 3 from every strip's fall speed on each step they
                // stay set.
                for (int i = 0; i < world.menuItems.length; i++)
                    world.menuItems[i].dy += 3; // Gas
                break;

            case 4:
                for (int i = 0; i < world.menuItems.length; i++)
                    world.menuItems[i].dy -= 3; // Brake
                break;
        }

        // Animate car frame
        if (world.mainMenuPanel.frame < 3) {
            // Cycles the car image through frames 0 to 3, one per step.
            world.mainMenuPanel.frame++;
        } else {
            world.mainMenuPanel.frame = 0;
        }

        // Tilt car toward steering direction
        switch (world.steerState) {
            case 0:
                // The tilt in degrees, kept in screenHeight and passed to rotateImage, moves back
                // to 0 in steps of 5 when straight and toward -20 or +20 while steering. Example:
                // from 0 it takes four steps to reach full tilt.
                if (world.screenHeight < 0) {
                    world.screenHeight += 5;
                } else if (world.screenHeight > 0) {
                    world.screenHeight -= 5;
                }
                break;

            case 1:
                if (world.screenHeight > -20) {
                    world.screenHeight -= 5;
                }
                break;

            case 2:
                if (world.screenHeight < 20) {
                    world.screenHeight += 5;
                }
                break;
        }


        // Collision check with vehicle
        if (world.vehicleSprites[world.optionsPanel.frame].collidesWith(world.playerFrames[0], world.mainMenuPanel.x, world.mainMenuPanel.y, true)) {
            // Contact counts only when the vehicle's bottom is below the car's vertical middle, so
            // a vehicle touching just the car's upper half is ignored.
            if (world.optionsPanel.y + world.vehicleSprites[world.optionsPanel.frame].getHeight() > world.mainMenuPanel.y + world.playerFrames[0].getHeight() / 2) {
                // isPaused holds off a second hit until paint has drawn the spark and cleared it.
                if (!world.isPaused && lastHitSlot != world.optionsPanel.frame) {
                    hitFlag = true;
                    // With more than one life a hit costs one and shows the life-lost screen; on
                    // the last life the run ends, and the score is saved if it beats the stored
                    // best.
                    if (world.mainMenuPanel.lives > 1) {
                        world.mainMenuPanel.lives--; // Lose 1 life
                        world.isPaused = true;
                        lastHitSlot = world.optionsPanel.frame;
                        GameAssets.frameCounter = 10; // Show lifelose screen
                        GameAssets.spawnCounter = 0; // Stop steering
                        lastHitSlot = 111;
                        world.stopSounds();

                    } else {
                        GameAssets.frameCounter = 8; // Game over
                        world.stopSounds();
                        if (world.pauseState > world.menuState) {
                            world.menuState = world.pauseState; // New high score
                            // The best score is stored as decimal text.
                            scoreStore.saveScore("" + world.menuState); // Save score
                        }
                        world.playSound(1); // Play game over
                        System.gc();
                    }
                } else {
                    if (lastHitSlot != world.optionsPanel.frame) {
                        world.isPaused = false; // Avoid double-hit
                    }
                }
            }
        }



        for (int i = 0; i < world.helpItems.length; i++) {
            // A coin scores once: it must still be visible, its bottom below the car's middle and
            // a life left, and the pickup hides it before respawning so the next step cannot count
            // it again.
            if (world.coinSprites[i].collidesWith(world.playerFrames[0], world.mainMenuPanel.x, world.mainMenuPanel.y, true)) {
                if (world.helpItems[i].y + world.coinSprites[i].getHeight() > world.mainMenuPanel.y + world.playerFrames[0].getHeight()/2 &&
                        world.mainMenuPanel.lives > 0&& world.coinSprites[i].isVisible()) {
                    world.pauseState = world.pauseState + 1;
                    world.coinSprites[i].setVisible(false);
                    switch (i) {
                        case 0:
                            world.helpItems[0].kind = randomRange(15, 17);
                            if (world.helpItems[0].kind == 15) {
                                world.helpItems[0].place(world.scrollOffset / 2 + 50, world.tickCounter / 3, 3, 6, 15, 0,
                                        false, 0.03F);
                            } else {
                                world.helpItems[0].place(world.scrollOffset / 2 - 50, world.tickCounter / 3, 3, 6, 16, 0,
                                        false, 0.03F);
                            }
                            break;
                        case 1:
                            world.helpItems[1].kind = randomRange(15, 17);
                            if (world.helpItems[1].kind == 15) {
                                world.helpItems[1].place(world.scrollOffset / 2 + 50, world.tickCounter / 8, 3, 6, 15, 0,
                                        false, 0.03F);
                            } else {
                                world.helpItems[1].place(world.scrollOffset / 2 - 50, world.tickCounter / 8, 3, 6, 16, 0,
                                        false, 0.03F);
                            }
                            break;

                    }
                }

            }
        }
        for (int i = 0; i < world.energySprites.length; i++) {
            // The slot index is the energy frame; only the slot picked by spawnEnergy is shown and
            // moved to pausePanel, and collidesWith returns false for hidden sprites, so only that
            // item can be picked up.
            if (world.energySprites[i].collidesWith(world.playerFrames[0], world.mainMenuPanel.x, world.mainMenuPanel.y, true)) {
                if (world.pausePanel.y + world.energySprites[i].getHeight() > world.mainMenuPanel.y + world.playerFrames[0].getHeight() / 2 &&
                        world.mainMenuPanel.lives > 0) {

                    switch (i) {
                        case 0:
                            // Starts the boost: gameMode 5 gives five one-second ticks, and
                            // setFastSpeeds speeds up scaling and the scenery's fall speeds.
                            world.isGameOver = true;
                            world.gameMode = 5;
                            setFastSpeeds();

                            break;
                        case 1:
                            world.pauseState = world.pauseState + 100;
                            break;
                        case 2:
                            // Lives are capped at 3.
                            if (world.mainMenuPanel.lives < 3) {
                                world.mainMenuPanel.lives++;
                            }


                            break;
                    }
                    // Every pickup brings in the next energy item at once.
                    spawnEnergy();

                }
            }
        }


        // --- Collision Detection Setup ---
        // Define player's hitbox
        int a1 = world.mainMenuPanel.x + world.playerFrames[0].getWidth() / 6;
        // The walker test uses rectangles, not pixels. The car's box spans from one sixth to one
        // half of its width and its lower half; the walker's box starts a fifth of the cracker
        // width left of x, is a quarter of that width wide and a fifth of its height tall.
        int b1 = world.mainMenuPanel.y + world.playerFrames[0].getHeight() / 2;
        int w1 = world.playerFrames[0].getWidth() / 3;
        int h1 = world.playerFrames[0].getHeight() / 2;

// Define walker's hitbox
        int a2 = world.gameOverPanel.x - world.cracker1Frames[0].getWidth() / 5;
        int b2 = world.gameOverPanel.y;
        int w2 = world.cracker1Frames[0].getWidth() / 4;
        int h2 = world.cracker1Frames[0].getHeight() / 5;
        // Comparisons are strict, so boxes that only touch do not collide. Example: car box 110 to
        // 130 and walker box 120 to 130 overlap across, since 130 > 120 and 130 > 110.
        boolean collideWalker = a1 + w1 > a2 &&
                b1 + h1 > b2 &&
                a2 + w2 > a1 &&
                b2 + h2 > b1;
        // hitFlag false selects lifelost1.jpg; with more than one life the step returns after
        // losing one, and on the last life it ends the game with the same high-score save as a
        // vehicle hit.
        if (collideWalker) {
            hitFlag = false;
            if (world.mainMenuPanel.lives > 1) {
                world.mainMenuPanel.lives--; // Lose life
                world.isPaused = true;
                GameAssets.frameCounter = 10; // Show lose screen
                GameAssets.spawnCounter = 0;
                world.stopSounds();
                return;
            }
            GameAssets.frameCounter = 8; // Game over
            world.stopSounds();
            if (world.pauseState > world.menuState) {
                world.menuState = world.pauseState; // Save high score
                scoreStore.saveScore("" + world.menuState); // Write
            }
            world.playSound(1); // Play game over sound
            System.gc();
        }

    }
    /**
     * Boost speeds: quicker growth for the vehicle, energy item, houses, trees and lamps, with
     * strip growth unchanged at 0.020, and faster fall and slide speeds for strips, houses, lamps
     * and trees. Vehicle, energy item, coin and walker fall speeds stay as they were.
     */
    private void setFastSpeeds() {

        world.playerSpeed = 0.057F;
        world.energySpeed = 0.025F;
        world.scrollSpeed = 0.020F;
        world.vehicleSpeed = 0.04F;
        world.coinSpeed = 0.031F;
        world.rocketSpeed = 0.027F;
        for (int i = 0; i < world.menuItems.length; i++) {
            world.menuItems[i].dy = 15;
        }
        for (int i = 0; i < world.levelItems.length; i++) {
            world.levelItems[i].dy = 10;
            world.levelItems[i].dx = 9;
        }
        for (int i = 0; i < world.hudItems.length; i++) {
            world.hudItems[i].dy = 8;
            world.hudItems[i].dx = 4;
        }
        for (int i = 0; i < world.scoreItems.length; i++) {
            world.scoreItems[i].dy = 10;
            world.scoreItems[i].dx = 7;
        }
    }
    private void setNormalSpeeds() {
        // Clearing isGameOver here ends a boost; gameMode is left as it was, and the next boost
        // pickup sets it to 5 again.
        world.isGameOver=false;
        world.playerSpeed = 0.05F;
        world.energySpeed = 0.02F;
        world.scrollSpeed = 0.02F;
        world.vehicleSpeed = 0.02F;
        world.coinSpeed = 0.025F;
        world.rocketSpeed = 0.016F;
        for (int i = 0; i < world.menuItems.length; i++) {
            world.menuItems[i].dy = 8;
        }
        for (int i = 0; i < world.levelItems.length; i++) {
            world.levelItems[i].dy = 6;
            world.levelItems[i].dx = 6;
        }
        for (int i = 0; i < world.hudItems.length; i++) {
            world.hudItems[i].dy = 6;
            world.hudItems[i].dx = 4;
        }
        for (int i = 0; i < world.scoreItems.length; i++) {
            world.scoreItems[i].dy = 6;
            world.scoreItems[i].dx = 5;
        }
    }


    // === Key Input Handling (Keys) ===
    protected final void keyPressed(int keyCode) {
        // Presses pass event type 0. The logo and splash states ignore keys, and the life-lost
        // countdown (state 10) has no case, so keys there do nothing.
        switch (GameAssets.frameCounter) {
            case 1:
                break;
            case 2: // Splash screen
                break;

            case 3: // Menu
                handleMenuKey(0, keyCode);
                break;
            case 4: // About screen
                handleAboutKey(0, keyCode);
                break;
            case 5: // Help screen
                handleHelpKey(0, keyCode);
                break;
            case 13: // High score screen
                handleHighScoreKey(0, keyCode);
                break;
            case 7: // Pause screen
                handlePauseKey(0, keyCode);
                break;
            case 8: // Game over screen
                handleGameOverKey(0, keyCode);
                break;
            case 6: // Game running
                handleGameKey(0, keyCode);
                break;

            case 9:
                handleLifeLostKey(keyCode);

                break;
        }
    }

    // === Key Release Input Handling (Keys) ===
    protected final void keyReleased(int keyCode) {
        // Releases pass event type 2; handleLifeLostKey takes no type, so in state 9 a release of
        // -6 acts just as a press does.
        switch (GameAssets.frameCounter) {
            case 1:

                break;
            case 2: // Splash screen
                break;

            case 3: // Menu
                handleMenuKey(2, keyCode);
                break;
            case 4: // About screen
                handleAboutKey(2, keyCode);
                break;
            case 5: // Help screen
                handleHelpKey(2, keyCode);
                break;
            case 13: // High score screen
                handleHighScoreKey(2, keyCode);
                break;
            case 7: // Pause screen
                handlePauseKey(2, keyCode);
                break;
            case 8: // Game over screen
                handleGameOverKey(2, keyCode);
                break;
            case 6: // Game running
                handleGameKey(2, keyCode);
                break;
            case 9:
                handleLifeLostKey(keyCode);

                break;
        }

    }

    // === Key Repeated Input Handling (Keys) ===
    protected final void keyRepeated(int keyCode) {
        // Only the running game receives repeats, as type 1, and handleGameKey acts only on types
        // 0 and 2.
        switch (GameAssets.frameCounter) {
            case 1:
                break;
            case 2: // Splash screen
                break;
            case 3: // Menu
                break;

            case 6: // Game running
                handleGameKey(1, keyCode);
                break;
        }
    }

    // === Draggable Points Input Handling (touch) ===
    protected final void pointerDragged(int x, int y) {
        // Drags pass type 4, and every pointer handler acts only on 3 and 5, so a drag changes
        // nothing; where the touch is lifted decides the action.
        switch (GameAssets.frameCounter) {
            case 1:

                break;
            case 2: // Splash screen
                break;
            case 3: // Menu
                handleMenuPointer(4, x, y);
                break;
            case 4: // About screen
                handleAboutPointer(4, x, y);
                break;
            case 5: // Help screen
                handleHelpPointer(4, x, y);
                break;
            case 13: // High score screen
                handleHighScorePointer(4, x, y);
                break;
            case 7: // Pause screen
                handlePausePointer(4, x, y);
                break;
            case 8: // Game over screen
                handleGameOverPointer(4, x, y);
                break;
            case 6: // Game running
                handleGamePointer(4, x, y);
                break;
            case 9:
                handleLifeLostPointer(4, x, y);

                break;
        }
    }

    // === Touch Input Handling (touch) ===
    protected final void pointerPressed(int x, int y) {
        // Handle touch input based on current screen
        switch (GameAssets.frameCounter) {
            // Touches pass type 3, which the handlers use to highlight a button or start steering.
            case 1:
                break;
            case 2: // Splash screen
                break;

            case 3: // Menu
                handleMenuPointer(3, x, y);
                break;
            case 4: // About screen
                handleAboutPointer(3, x, y);
                break;
            case 5: // Help screen
                handleHelpPointer(3, x, y);
                break;
            case 13: // High score screen
                handleHighScorePointer(3, x, y);
                break;
            case 7: // Pause screen
                handlePausePointer(3, x, y);
                break;
            case 8: // Game over screen
                handleGameOverPointer(3, x, y);
                break;
            case 6: // Game running
                handleGamePointer(3, x, y);
                break;
            case 9:
                handleLifeLostPointer(3, x, y);

                break;
        }
    }

    // === Release Point Input Handling (touch) ===
    protected final void pointerReleased(int x, int y) {
        // Releases pass type 5; each handler clears the highlight and acts on the button under the
        // release point.
        switch (GameAssets.frameCounter) {
            case 1:

                break;
            case 2: // Splash screen
                break;

            case 3: // Menu
                handleMenuPointer(5, x, y);
                break;
            case 4: // About screen
                handleAboutPointer(5, x, y);
                break;
            case 5: // Help screen
                handleHelpPointer(5, x, y);
                break;
            case 13: // High score screen
                handleHighScorePointer(5, x, y);
                break;
            case 7: // Pause screen
                handlePausePointer(5, x, y);
                break;
            case 8: // Game over screen
                handleGameOverPointer(5, x, y);
                break;
            case 6: // Game running
                handleGamePointer(5, x, y);
                break;
            case 9:
                handleLifeLostPointer(5, x, y);

                break;
        }

    }

    // === Main Game Loop (Thread) ===
    public final void run() {
        // Requests repaints without pause; each repaint the platform services runs one paint, and
        // in state 6 one game step.
        for (; ; ) {
            repaint();
        }
    }

    // === Helper Methods ===

    // Rotate an image around its center by given angle
    private static Image rotateImage(Image src, float degree) {
        // Maps each output pixel back to a source pixel by rotating its offset from the centre, so
        // every output pixel gets a value; offsets landing outside the image are clamped to the
        // nearest edge pixel. The output keeps the source size, so the corners of a rotated image
        // are cut off.
        int w = src.getWidth();
        int h = src.getHeight();
        int[] rgbIn = new int[w * h];
        // Fills rgbIn with ARGB values, one row of w pixels after another.
        src.getRGB(rgbIn, 0, w, 0, 0, w, h); // Get source pixel data
        int[] rgbOut = new int[w * h];

        // Convert angle to radians
        double rad = degree * Math.PI / 180.0;
        // Converts degrees to radians. Example: 20 degrees becomes about 0.349.
        float sin = (float) Math.sin(rad), cos = (float) Math.cos(rad);

        // Convert to 24.8 fixed-point for performance
        int sin256 = (int) (256.0F * sin);
        // Scaling by 256 keeps 8 fractional bits. Example: at 20 degrees sin256 is 87 and cos256
        // is 240.
        int cos256 = (int) (256.0F * cos);

        // dy and x run over offsets from the centre, so an even height covers -h/2 to h/2 - 1.
        int dy = -(h >> 1); // Start at top row relative to center
        for (int y = 0; y < h; y++) {
            int x = -(w >> 1); // Start from left
            for (int x2 = 0; x2 < w; x2++) {
                // Apply rotation formulas
                int xn = x * cos256 + dy * sin256 >> 8;
                // The shift binds more loosely than +, so the whole sum is shifted, and >> rounds
                // toward negative infinity. At 0 degrees cos256 is 256 and sin256 0, giving xn = x
                // and yn = dy, a straight copy.
                int yn = -x * sin256 + dy * cos256 >> 8;
                xn += w >> 1; // Re-center
                yn += h >> 1;
                // Clamp to bounds
                if (xn < 0) xn = 0;
                if (yn < 0) yn = 0;
                if (xn > w - 1) xn = w - 1;
                if (yn > h - 1) yn = h - 1;
                // Copy pixel
                rgbOut[x2 + y * w] = rgbIn[xn + yn * w];
                x++;
            }
            dy++;
        }
        // processAlpha true keeps the alpha read by getRGB, so transparent pixels stay
        // transparent.
        return Image.createRGBImage(rgbOut, w, h, true); // Return rotated image
    }

    // Scale image by the given factors (nearest neighbour)


    private static Image scaleImage(Image src, double scaleX, double scaleY) {
        // Nearest-neighbour scaling with integer error accumulators instead of a multiply per
        // pixel. Both scaled sizes must be at least 1 pixel, because a destW or destH of 0 makes
        // the % and / below throw ArithmeticException.
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int destW = (int) (scaleX * srcW);
        int destH = (int) (scaleY * srcH);

        int[] rgbIn = new int[srcH * srcW];
        src.getRGB(rgbIn, 0, srcW, 0, 0, srcW, srcH);

        int[] rgbOut = new int[destW * destH];
        int ys = 0;
        int dxMod = 0;
        // Each horizontal step moves xInc whole pixels plus xMod/destW; dxMod gathers the fraction
        // and adds one more pixel when it reaches destW. Example: 10 columns to 4 gives xInc 2 and
        // xMod 2 and samples columns 0, 2, 5 and 7.
        int yMod = srcH % destH;
        int xMod = srcW % destW;
        int xInc = srcW / destW;
        // A finished row has moved e by xInc*destW + xMod, exactly srcW, one source row; yAdj adds
        // the rest of the whole-row step and ys carries the fraction like dxMod. Example: 10 rows
        // to 4 gives yAdj of one row and samples rows 0, 2, 5 and 7.
        int yAdj = srcH / destH * srcW - srcW;
        int e = 0;
        int d = 0;
        int wide = srcW;

        for (int y = destH; y > 0; y--) {
            dxMod = 0;
            for (int x = destW; x > 0; x--) {
                rgbOut[d++] = rgbIn[e];
                e += xInc;
                if ((dxMod += xMod) >= destW) {
                    dxMod -= destW;
                    e++;
                }
            }
            e += yAdj;
            if ((ys += yMod) >= destH) {
                ys -= destH;
                e += wide;
            }
        }

        // The result keeps the alpha channel, so callers can draw it over other layers.
        return Image.createRGBImage(rgbOut, destW, destH, true);
    }

    // Draw number at X,Y position using custom font
    private void drawNumber(Graphics g, int num, int x, int y) {
        // Draws each decimal digit from fontImage, taken as ten equal cells for 0 to 9, so num
        // must not be negative. Example: a 200-pixel strip gives 20-pixel cells, and 47 draws cell
        // 80 to 99 at x and cell 140 to 159 at x + 20.
        String str = "" + num;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            int digit = ch - '0'; // Convert char to number
            // Draw digit from region
            g.drawRegion(world.fontImage, digit * world.fontImage.getWidth() / 10, 0,
                    world.fontImage.getWidth() / 10, world.fontImage.getHeight(),
                    0, x + i * world.fontImage.getWidth() / 10, y, 0);
        }
    }

    // Generate random number between min and max
    private static int randomRange(int min, int max) {
        // Returns min to max - 1 when min < max, so randomRange(0, 5) gives 0 to 4; when min > max
        // it counts down and gives max + 1 to min. Equal bounds make nextInt(0) throw
        // IllegalArgumentException.
        if (min < max) return min + random.nextInt(Math.abs(max - min));
        else return min - random.nextInt(Math.abs(max - min));
    }


    // Event types: 0 key pressed, 1 key repeated, 2 key released, 3 pointer pressed, 4 pointer dragged, 5 pointer released
    private void handleGamePointer(int type, int x, int y) {
        // Pressed
        if (type == 3) {
            // A press on the pause box only highlights it (animIndex 1); the pause comes on
            // release inside the box. Any other press steers by which half of the screen it lands
            // in, and a press exactly on lifeCount leaves steering as it was.
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                world.animIndex = 1; // Pause button
            } else {
                if (x < world.lifeCount) {
                    GameAssets.spawnCounter = 1; // Move left
                }
                if (x > world.lifeCount) {
                    GameAssets.spawnCounter = 2; // Move right
                }
            }

        }
        // Released
        if (type == 5) {
            // Any release stops steering and clears the highlight, even one lifted away from the
            // screen half where it began.
            GameAssets.spawnCounter = 0;
            world.animIndex = 0; // stop steering
            // Check pause button
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                GameAssets.frameCounter = 7; // Pause
                world.stopSounds();
                world.animIndex = 0;
            }

        }

    }

    // Handle game logic for key press
    private void handleGameKey(int eventType, int keyCode) {
        // getGameAction maps device key codes to LEFT and RIGHT, while -7 is compared as a raw key
        // code, as in the other screens' key handlers.
        int gameAction = getGameAction(keyCode);
        if (eventType == 0) {
            if (keyCode == -7) { // -7 is usually soft key
                GameAssets.frameCounter = 7; // Pause game
                world.stopSounds();

            }
        }
        // A press of either direction starts steering and a release of either stops it, so
        // releasing LEFT while RIGHT is held also stops the car.
        if (eventType == 0) {
            switch (gameAction) {
                case Canvas.LEFT:
                    GameAssets.spawnCounter = 1; // Move left
                    break;
                case Canvas.RIGHT:
                    GameAssets.spawnCounter = 2; // Move right
                    break;
            }
        }
        if (eventType == 2) {
            switch (gameAction) {
                case Canvas.LEFT:
                    GameAssets.spawnCounter = 0; // Stop turning
                    return;
                case Canvas.RIGHT:
                    GameAssets.spawnCounter = 0; // Stop turning
                    break;
            }
        }
    }

    // Handle menu key actions (navigation and selection)
    private void handleMenuKey(int eventType, int keyCode) {
        // Up and down move the highlight within 1..6; with none highlighted (0), Up leaves it so.
        // Fire acts on the highlighted entry, and only Play resets the level.
        int gameAction = getGameAction(keyCode);
        switch (eventType) {
            case 0:
                switch (gameAction) {
                    case Canvas.UP:
                        // Nothing happens at the ends, so repeated Up or Down presses stay on 1 or
                        // 6.
                        if (world.animIndex > 1) {
                            world.animIndex--;
                        } else {
                            break;
                        }
                        break;
                    case Canvas.DOWN:
                        if (world.animIndex != 6) {
                            world.animIndex++;
                        } else {
                            break;
                        }
                        break;
                    case Canvas.FIRE:
                        // Sound toggles in place and keeps its highlight; Play, high score, about
                        // and help clear the highlight as they switch screens, and Exit ends the
                        // MIDlet.
                        switch (world.animIndex) {
                            case 1: // Start game
                                GameAssets.frameCounter = 6;
                                world.animIndex = 0;
                                resetLevel();
                                break;
                            case 2: // High score
                                GameAssets.frameCounter = 13;
                                world.animIndex = 0;
                                break;
                            case 3: // About
                                GameAssets.frameCounter = 4;
                                world.animIndex = 0;
                                break;
                            case 4: // Toggle sound
                                world.soundEnabled = !world.soundEnabled;
                                break;
                            case 5: // Help
                                GameAssets.frameCounter = 5;
                                world.animIndex = 0;
                                break;
                            case 6: // Exit
                                midlet.notifyDestroyed();
                                break;
                        }
                        break;
                }
                break;
            // Releases are ignored on the menu.
            case 2:
                break;
        }
    }

    // Handle Back key in About/Help/HighScore screens
    private void handleAboutKey(int eventType, int keyCode) {
        // Only a press of key code -7 acts: it returns to the menu with Play highlighted
        // (animIndex 1), so the next Fire starts a game.
        if (eventType == 0) {
            if (keyCode == -7) { // Back key
                GameAssets.frameCounter = 3; // Go to menu
                world.animIndex = 1;
            }
        }
    }

    /**
     * Same behaviour as handleAboutKey, for the help page.
     */
    private void handleHelpKey(int eventType, int keyCode) {
        if (eventType == 0) {
            if (keyCode == -7) { // Back key
                GameAssets.frameCounter = 3;
                world.animIndex = 1;
            }
        }
    }

    /**
     * Same behaviour as handleAboutKey, for the high-score page.
     */
    private void handleHighScoreKey(int eventType, int keyCode) {
        if (eventType == 0) {
            if (keyCode == -7) { // Back key
                GameAssets.frameCounter = 3;
                world.animIndex = 1;
            }
        }
    }

    // Handle soft keys on pause screen
    private void handlePauseKey(int eventType, int keyCode) {
        // -7 resumes the run as it was left, without resetLevel; -6 returns to the menu after
        // resetLevel, discarding the run.
        if (eventType == 0) {
            if (keyCode == -7) { // Left soft key
                GameAssets.frameCounter = 6; // Resume
                System.gc();

            }
            if (keyCode == -6) { // Right soft key
                GameAssets.frameCounter = 3; // Menu
                resetLevel();
                System.gc();
            }
        }
    }

    // Handle soft keys on game over screen
    private void handleGameOverKey(int eventType, int keyCode) {
        // Both soft keys stop sounds and run resetLevel; -7 then starts a new run and -6 shows the
        // menu.
        if (eventType == 0) {
            if (keyCode == -7) { // Left soft key
                GameAssets.frameCounter = 6; // Restart game
                world.stopSounds();
                resetLevel();
            }
            if (keyCode == -6) { // Right soft key
                GameAssets.frameCounter = 3; // Menu
                world.stopSounds();
                resetLevel();
            }
        }
    }

    // Handle right soft key in state 9
    private void handleLifeLostKey(int keyCode) {
        // Only -6 acts, returning to the menu with a reset level; the key is handled on both press
        // and release.
        if (keyCode == -6) { // Right soft key
            GameAssets.frameCounter = 3; // Menu
            world.stopSounds();
            resetLevel();
        }
    }

    // Draw back button with selection highlight
    private void drawBackButton(Graphics g) {
        // Enlarges the back button by 1.1 while animIndex is 100, the value the info-page pointer
        // handlers set on a press.
        if (world.animIndex != 100) {
            g.drawImage(world.buttonImages[3], world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(scaleImage(world.buttonImages[3], 1.1f, 1.1f),
                    world.scrollOffset - world.buttonImages[3].getWidth() - 10, world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    // Draw buttons for game/pause/game over screens
    private void drawHud(Graphics g) {
        // Menu button (if not during game)
        if (GameAssets.frameCounter != 6) {
            // The menu button sits bottom-left on every screen that calls this except the running
            // game; bottom-right shows retry in state 8, resume in state 7 and the pause button in
            // state 6. A pressed button (animIndex 1 or 2) is drawn at 1.2 times.
            if (world.animIndex != 1) {
                g.drawImage(world.buttonImages[6], 10, world.tickCounter - world.buttonImages[6].getHeight() - 10,
                        Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(scaleImage(world.buttonImages[6], 1.2f, 1.2f), 10,
                        world.tickCounter - world.buttonImages[6].getHeight() - 10, Graphics.TOP | Graphics.LEFT);
            }
        }

        // Retry button (in game over screen)
        if (GameAssets.frameCounter == 8) {
            if (world.animIndex != 2) {
                g.drawImage(world.buttonImages[7], world.scrollOffset - world.buttonImages[7].getWidth() - 10,
                        world.tickCounter - world.buttonImages[7].getHeight() - 10, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(scaleImage(world.buttonImages[7], 1.2f, 1.2f),
                        world.scrollOffset - world.buttonImages[7].getWidth() - 10, world.tickCounter - world.buttonImages[7].getHeight() - 10, Graphics.TOP | Graphics.LEFT);
            }
        }

        // Resume button (in pause screen)
        if (GameAssets.frameCounter == 7) {
            if (world.animIndex != 2) {
                g.drawImage(world.buttonImages[2], world.scrollOffset - world.buttonImages[2].getWidth() - 10,
                        world.tickCounter - world.buttonImages[2].getHeight() - 10, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(scaleImage(world.buttonImages[2], 1.2f, 1.2f),
                        world.scrollOffset - world.buttonImages[2].getWidth() - 10, world.tickCounter - world.buttonImages[2].getHeight() - 10, Graphics.TOP | Graphics.LEFT);
            }
        }

        // Pause button (in game)
        if (GameAssets.frameCounter == 6) {
            if (world.animIndex != 1) {
                g.drawImage(world.pauseButtonImage, world.scrollOffset - world.pauseButtonImage.getWidth() - 10,
                        world.tickCounter - world.pauseButtonImage.getHeight() - 10,
                        Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(scaleImage(world.pauseButtonImage, 1.2f, 1.2f),
                        world.scrollOffset - world.pauseButtonImage.getWidth() - 10, world.tickCounter - world.pauseButtonImage.getHeight() - 10, Graphics.TOP | Graphics.LEFT);
            }
        }

        hudText = null; // Clear text
    }

    // Handle touch input on menu screen
    private void handleMenuPointer(int type, int x, int y) {

        // A press highlights the first button whose box holds the point, or clears the highlight;
        // the boxes repeat paint's menu positions with each button image's size. Play and Sound
        // share an x and differ only in y.
        if (type == 3) {
            if (hitTest(world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30,
                    world.tickCounter / 2, world.buttonImages[0].getWidth(), world.buttonImages[0].getHeight(), x, y)) {
                world.animIndex = 1;
            } else if (hitTest(world.scrollOffset - world.buttonImages[11].getWidth() * 5 - 50,
                    world.tickCounter - world.buttonImages[11].getHeight() - 10,
                    world.buttonImages[11].getWidth(), world.buttonImages[11].getHeight(), x, y)) {
                world.animIndex = 2;
            } else if (hitTest(world.scrollOffset - (world.buttonImages[10].getWidth() << 2) - 40,
                    world.tickCounter - world.buttonImages[10].getHeight() - 10,
                    world.buttonImages[10].getWidth(), world.buttonImages[10].getHeight(), x, y)) {
                world.animIndex = 3;
            } else if (hitTest(world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30,
                    world.tickCounter - world.buttonImages[8].getHeight() - 10,
                    world.buttonImages[8].getWidth(), world.buttonImages[8].getHeight(), x, y)) {
                world.animIndex = 4; // Sound
            } else if (hitTest(world.scrollOffset - (world.buttonImages[5].getWidth() << 1) - 20,
                    world.tickCounter - world.buttonImages[4].getHeight() - 10,
                    world.buttonImages[4].getWidth(), world.buttonImages[4].getHeight(), x, y)) {
                world.animIndex = 5; // Help
            } else if (hitTest(world.scrollOffset - world.buttonImages[5].getWidth() - 10,
                    world.tickCounter - world.buttonImages[5].getHeight() - 10,
                    world.buttonImages[5].getWidth(), world.buttonImages[5].getHeight(), x, y)) {
                world.animIndex = 6; // Exit
            } else {
                world.animIndex = 0;
            }
        }
        // Released
        if (type == 5) {
            // Acts on the button under the release point, not the pressed one, so sliding off a
            // button before lifting cancels it; only Play runs resetLevel.
            world.animIndex = 0;
            if (hitTest(world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30,
                    world.tickCounter / 2, world.buttonImages[0].getWidth(), world.buttonImages[0].getHeight(), x, y)) {
                GameAssets.frameCounter = 6;
                resetLevel();
            }
            if (hitTest(world.scrollOffset - world.buttonImages[11].getWidth() * 5 - 50,
                    world.tickCounter - world.buttonImages[11].getHeight() - 10,
                    world.buttonImages[11].getWidth(), world.buttonImages[11].getHeight(), x, y)) {
                GameAssets.frameCounter = 13;
            }
            if (hitTest(world.scrollOffset - (world.buttonImages[10].getWidth() << 2) - 40,
                    world.tickCounter - world.buttonImages[10].getHeight() - 10,
                    world.buttonImages[10].getWidth(), world.buttonImages[10].getHeight(), x, y)) {
                GameAssets.frameCounter = 4;
            }
            if (hitTest(world.scrollOffset - world.buttonImages[5].getWidth() * 3 - 30,
                    world.tickCounter - world.buttonImages[8].getHeight() - 10,
                    world.buttonImages[8].getWidth(), world.buttonImages[8].getHeight(), x, y)) {
                world.soundEnabled = !world.soundEnabled;
            }
            if (hitTest(world.scrollOffset - (world.buttonImages[5].getWidth() << 1) - 20,
                    world.tickCounter - world.buttonImages[4].getHeight() - 10,
                    world.buttonImages[4].getWidth(), world.buttonImages[4].getHeight(), x, y)) {
                GameAssets.frameCounter = 5;
            }
            if (hitTest(world.scrollOffset - world.buttonImages[5].getWidth() - 10,
                    world.tickCounter - world.buttonImages[5].getHeight() - 10,
                    world.buttonImages[5].getWidth(), world.buttonImages[5].getHeight(), x, y)) {
                midlet.notifyDestroyed();
            }
        }
    }

    /**
     * A press on the back box sets animIndex 100 to enlarge it; a release inside returns to the
     * menu, and every release clears the highlight.
     */
    private void handleAboutPointer(int type, int x, int y) {

        // Pressed
        if (type == 3) {
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                world.animIndex = 100; // Back button
            }

        }
        // Released
        if (type == 5) {
            world.animIndex = 0;
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                GameAssets.frameCounter = 3; // Back to menu
            }
        }

    }

    /**
     * Same behaviour as handleAboutPointer, for the help page.
     */
    private void handleHelpPointer(int type, int x, int y) {
        // Pressed
        if (type == 3) {
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                world.animIndex = 100; // Back button
            }

        }
        // Released
        if (type == 5) {
            world.animIndex = 0;
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                GameAssets.frameCounter = 3; // Back to menu
            }
        }

    }

    /**
     * Same behaviour as handleAboutPointer, for the high-score page.
     */
    private void handleHighScorePointer(int type, int x, int y) {
        // Pressed
        if (type == 3) {
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                world.animIndex = 100; // Back button
            }

        }
        // Released
        if (type == 5) {
            world.animIndex = 0;
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                GameAssets.frameCounter = 3; // Back to menu
            }
        }

    }

    // Handle touch input on pause screen
    private void handlePausePointer(int type, int x, int y) {

        // Pressed
        if (type == 3) {
            // The left box at x 10, sized as buttonImages[2], returns to the menu through
            // resetLevel; the bottom-right box, sized as buttonImages[3], resumes the run as it
            // was left.
            if (hitTest(10, world.tickCounter - world.buttonImages[2].getHeight() - 10,
                    world.buttonImages[2].getWidth(), world.buttonImages[2].getHeight(), x, y)) {
                world.animIndex = 1; // Back
            }
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                world.animIndex = 2; // Resume
            }
        }
        // Released
        if (type == 5) {
            world.animIndex = 0;
            if (hitTest(10, world.tickCounter - world.buttonImages[2].getHeight() - 10,
                    world.buttonImages[2].getWidth(), world.buttonImages[2].getHeight(), x, y)) {
                GameAssets.frameCounter = 3; // Back to menu
                resetLevel();
                world.animIndex = 0;
                System.gc();
            }
            if (hitTest(world.scrollOffset - world.buttonImages[3].getWidth() - 10,
                    world.tickCounter - world.buttonImages[3].getHeight() - 10,
                    world.buttonImages[3].getWidth(), world.buttonImages[3].getHeight(), x, y)) {
                GameAssets.frameCounter = 6; // Resume
                System.gc();
            }
        }

    }

    // Handle touch input on game over screen
    private void handleGameOverPointer(int type, int x, int y) {

        // Pressed
        if (type == 3) {
            // The left box returns to the menu and the right box starts a new run; both stop
            // sounds and run resetLevel.
            if (hitTest(10, world.tickCounter - world.buttonImages[6].getHeight() - 10,
                    world.buttonImages[6].getWidth(), world.buttonImages[6].getHeight(), x, y)) {
                world.animIndex = 1; // Back
            }
            if (hitTest(world.scrollOffset - world.buttonImages[2].getWidth() - 10,
                    world.tickCounter - world.buttonImages[2].getHeight() - 10,
                    world.buttonImages[2].getWidth(), world.buttonImages[2].getHeight(), x, y)) {
                world.animIndex = 2; // Retry
            }
        }
        // Released
        if (type == 5) {
            world.animIndex = 0;
            if (hitTest(10, world.tickCounter - world.buttonImages[6].getHeight() - 10,
                    world.buttonImages[6].getWidth(), world.buttonImages[6].getHeight(), x, y)) {
                GameAssets.frameCounter = 3; // Back to menu
                world.stopSounds();
                resetLevel();
            }
            if (hitTest(world.scrollOffset - world.buttonImages[2].getWidth() - 10,
                    world.tickCounter - world.buttonImages[2].getHeight() - 10,
                    world.buttonImages[2].getWidth(), world.buttonImages[2].getHeight(), x, y)) {
                GameAssets.frameCounter = 6; // Restart game
                world.stopSounds();
                resetLevel();
            }
        }

    }

    // Handle touch input in state 9
    private void handleLifeLostPointer(int type, int x, int y) {

        // Pressed
        if (type == 3) {
            // Only the bottom-left box acts here: a release inside it stops sounds, resets the
            // level and returns to the menu.
            if (hitTest(10, world.tickCounter - world.buttonImages[6].getHeight() - 10,
                    world.buttonImages[6].getWidth(), world.buttonImages[6].getHeight(), x, y)) {
                world.animIndex = 1; // Back button
            }

        }
        // Released
        if (type == 5) {
            world.animIndex = 0;
            if (hitTest(10, world.tickCounter - world.buttonImages[6].getHeight() - 10,
                    world.buttonImages[6].getWidth(), world.buttonImages[6].getHeight(), x, y)) {
                GameAssets.frameCounter = 3; // Back to menu
                world.stopSounds();
                resetLevel();
            }
        }

    }

    // Check if point (x, y) is inside a rectangle area
    private static boolean hitTest(int rx, int ry, int rw, int rh, int x, int y) {
        // Strict comparisons leave out the border. Example: a box at x 10 with width 30 accepts x
        // from 11 to 39.
        return (x > rx && x < rx + rw && y > ry && y < ry + rh);
    }
}
