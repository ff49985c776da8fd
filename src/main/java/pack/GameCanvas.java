/*
 * Runs a whole road game on one MIDP canvas. The run loop repaints every 40 ms, and the play
 * screen moves the world exactly one step per paint, so game speed follows paint rate rather than
 * clock time; only the boost countdown uses the clock. Input callbacks never touch the world
 * directly: they only change GameScene.state, menuIndex, soundEnabled or GameScene.steering, which
 * the next paint reads. Scenery rows of road strips, trees, houses and lamps fall from near
 * mid-screen, grow by a per-row scale step once shown, and when they leave the screen are stacked
 * again above another member of their row. One vehicle, one pickup and one hazard at a time are
 * placed by spawnVehicle, spawnPickup and spawnHazard. resetGame must run before any round is
 * played, and it needs the images and screen sizes that the constructor sets up first.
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
 * The whole game on one Canvas. GameScene.state picks the screen paint draws and the handler input
 * reaches. GameScene.steering holds the steering input, and the world advances inside paint.
 */
public final class GameCanvas extends Canvas implements Runnable{
 /**
  * Held so that the menu's Exit entry, by key or by pointer, can call notifyDestroyed.
  */
 private MIDlet midlet;
 /**
  * Shared scene data. Every draw and update method reads and writes it, and its static state and
  * steering fields carry input from the callbacks over to the next paint.
  */
 GameScene gameState;
  /**
   * Frame index of the vehicle that last cost a life. The starting value 111 and the reset value
   * 100 both lie outside the 0 to 4 range that spawnVehicle gives a frame, so no vehicle matches
   * at first.
   */
  private int lastHitIndex=111;
  /**
   * Time in milliseconds of the last whole-second tick in updateGame. A value of 0 means unset,
   * and updateGame fills it in on the first play frame.
   */
  private long lastTickTime = 0;
 /**
  * Scratch text for the string being measured or drawn. Each user sets it and clears it back to
  * null afterwards.
  */
 private String label=null;
 /**
  * Paints spent on the logo or splash screen. At 45 paints each, and with the run loop's 40 ms
  * sleep, each screen shows for at least 1.8 s.
  */
 private int introFrames;
    /**
     * One paint counter per sparkle sprite drawn over the play screen: A for blue, B for yellow
     * and C for the rocket animation.
     */
    private int frameTimerA = 0;
    private int frameTimerB = 0;
    private int frameTimerC = 0;
    /**
     * Index into the cracker and boy frame arrays for the hazard's burst. spawnHazard and
     * resetGame set it back to 0.
     */
    private int animFrame = 0;
    /**
     * Paints already spent on the current animFrame. It is compared against 0 or 1 depending on
     * the cracker set, which gives two or three paints per image.
     */
    private int animStep = 0;
    /**
     * Screen positions of the rocket, blue and yellow animations. The menu reuses the blue and
     * yellow pair, so leaving the menu carries their positions into play until the timers move
     * them.
     */
    private int sprite3X = 0;
    private int sprite3Y = 0;
    private int sprite1X = 0;
    private int sprite1Y = 0;
    private int sprite2X = 0;
    private int sprite2Y = 0;
    /**
     * Both counters rise on every spawnPickup call. A turns the next pickup into the score pickup
     * on every 11th call. B turns it into the life pickup once B passes 5, but only while lives
     * are under 3, and it then overrides A's choice.
     */
    private int spawnCounterA = 0;
    private int spawnCounterB = 0;
    /**
     * Stores the best score as text. It is read in the constructor and written only when a game
     * over beats the record.
     */
    private ScoreStore scoreStore;
    // one generator for the game, so draws made in the same millisecond still differ
    private static final Random random = new Random();
        /**
         * Vehicles spawned since the last hazard was placed. updateGame moves and shows the hazard
         * only once this passes 3, so each hazard waits for four vehicle spawns.
         */
        private int vehicleSpawnCount = 0;
    /**
     * Pulse value updated each play frame in drawGame, rising while bounceUp is true and falling
     * while it is false.
     */
    private float bounceScale = 1.0F;
    private boolean bounceUp = true;
    /**
     * Frames played by the current blue and yellow menu animations. When a count reaches its
     * sprite's sequence length, that sprite skips one paint and jumps to a random spot.
     */
    private int menuFrameCount = 10;
    private int menuFrameTimer = 0;
	/**
	 * Paints spent on the life-lost screen. Play resumes on the 52nd paint, after the timer has
	 * counted 0 to 51, which is about 2 s.
	 */
	private int lifeLostTimer=0;

	/**
	 * Builds the scene, measures the screen and fonts, lays out a first round and loads the best
	 * score. Nothing here starts the run loop, so the canvas draws only what is painted before run
	 * starts.
	 */
	public GameCanvas(final MIDlet midlet) 
	{
		this.midlet = midlet;
        // Full-screen mode is set before getWidth and getHeight are read below, so the layout
        // covers the whole display and not just the area left by a title or command bar.
        setFullScreenMode(true);
                this.gameState=new GameScene();
                // Images must be loaded before resetGame runs, because every placement there reads
                // image widths and heights.
                this.gameState.loadResources();
                // For example, 240 x 320 gives a centre of (120, 160). All
                // layout uses these.
                this.gameState.width = getWidth();
                this.gameState.height = getHeight();
                this.gameState.centerX = this.gameState.width / 2;
                this.gameState.centerY = this.gameState.height / 2;
                // the widest menu label decides the menu width
                this.label = "  Sound Off  ";
                // The menu width assumes every character is as wide as 'A' in the small plain
                // system font.
                this.gameState.charWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).charWidth('A');
                this.gameState.lineHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
                // 13 characters, so a 7-pixel 'A' gives a menu 91 pixels wide.
                this.gameState.menuWidth = this.label.length() * this.gameState.charWidth;
                // the menu bars and the soft key bar are one line high
                this.gameState.barHeight = this.gameState.lineHeight;
                this.label = null;
                // Startup goes to the logo screen. resetGame runs now so that the world is laid
                // out before Start is first chosen.
                GameScene.state=1;
                resetGame();
                this.scoreStore=new ScoreStore(); 
		// A stored score of zero is taken as no record. The store is then set from bestScore as
		// text and read back, so bestScore ends up holding the stored best.
		if (this.scoreStore.readScore() == 0)
		this.scoreStore.addRecord(this.gameState.bestScore+"");
		this.gameState.bestScore = this.scoreStore.readScore();
    }
        /**
         * Called when the canvas is hidden, for example by an incoming call. Only active play
         * switches to the pause screen and stops its sounds; other screens stay as they were when
         * the canvas returns.
         */
        protected final void hideNotify() {
		if (GameScene.state == 6) {
			GameScene.state = 7;
			gameState.stopSounds();
		}
	
        }
        /**
         * Restores the start of a round. The player goes to the bottom centre with 3 lives, each
         * scenery row is stacked upward, a new vehicle, pickup and hazard are placed, the score is
         * zeroed, the growth steps are restored and all timers are cleared. It runs from the
         * constructor and whenever a round starts or play is abandoned to the menu.
         */
        private void resetGame() {
		//reseting Player
    		lastTickTime = 0;
    		// Reset to a value no vehicle frame can take, so the first vehicle of the round can
    		// always cost a life.
    		lastHitIndex = 100;
		//reseting Players properties
    		this.gameState.player.place(this.gameState.centerX- (this.gameState.playerFrames[0].getWidth() / 2),
    				this.gameState.height-this.gameState.playerFrames[0].getHeight()-10, 5, 0, 0, 0, true,
    				1.0f);
    		// The player was just placed centred, 10 pixels above the bottom edge. The arguments
    		// to place run x, y, dx, speed, type, frame, visible and scale, as drawLifeLoss shows
    		// by passing the player's own fields back in that order. dx 5 is the sideways step per
    		// steering frame, and 3 lives is also the cap the life pickup respects.
    		this.gameState.player.lives = 3;
    		//walk obstacle wiht roads
    		this.gameState.vehicles[0].place(this.gameState.centerX,
    				this.gameState.height - (this.gameState.stripImage.getHeight()<<1) +10, 0, 3, 1, 0, true, 0.8f);
    		// Five strips stack upward from vehicles[0], which sits two strip heights minus 10
    		// above the bottom; each next strip is three strip heights higher, plus 10. On a
    		// 320-pixel screen with a 20-pixel strip, y runs 290, 240, 190, 140 and 90. Lower
    		// strips start larger (0.8 down to 0.2), and the top two start hidden.
    		this.gameState.vehicles[1].place(this.gameState.centerX,
    				this.gameState.vehicles[0].y - (3 * this.gameState.stripImage.getHeight())+10, 0, 3, 1, 0, true, 0.6f);
    		this.gameState.vehicles[2].place(this.gameState.centerX,
    				this.gameState.vehicles[1].y - (3 * this.gameState.stripImage.getHeight())+10, 0, 3, 1, 0, true, 0.45f);
    		this.gameState.vehicles[3].place(this.gameState.centerX,
    				this.gameState.vehicles[2].y - (3 * this.gameState.stripImage.getHeight())+10, 0, 3, 1, 0, false, 0.3f);
    		this.gameState.vehicles[4].place(this.gameState.centerX,
    				this.gameState.vehicles[3].y - (3 * this.gameState.stripImage.getHeight())+10, 0, 3, 1, 0, false, 0.2f);
                    //vehicle spawn functin
    		spawnVehicle();
                //energy power functin
    		spawnPickup();
    		//energyobjects
    		this.gameState.coinObstacles[0].place(this.gameState.width / 3,
    				this.gameState.height / 3, 3, 5, 15, 0, false, 0.01f);
    		// The two coins start at a third and an eighth of the height, on the left third and
    		// near the right third, falling 5 pixels a frame at a tiny scale. Their sprites, not
    		// these records, decide whether they are shown.
    		this.gameState.coinObstacles[1].place(this.gameState.width - (this.gameState.width / 3)-10,
    				this.gameState.height / 8, 3, 5, 16, 0, false, 0.01f);
    		// Coins are drawn and scored by their sprites' visibility, so the sprites are hidden
    		// here; updateGame shows them again once they pass mid-screen.
    		for (int i = 0; i < this.gameState.coinSprites.length; i++) {
    			this.gameState.coinSprites[i].setVisible(false);
    		}
    		//coinobjects
    		this.gameState.houseObstacles[0].place(this.gameState.centerX - (this.gameState.treeFrames[0].getWidth()/2)-40,
    				this.gameState.treeFrames[0].getHeight(), 0, 3, 5, 0, false, 0.35f);
    		// Three houses alternate left, right and left, 40 pixels out from the centre plus half
    		// their treeFrames image width. Each sits two image heights above the one before, so
    		// the three spread upward off the top of the screen.
    		this.gameState.houseObstacles[1].place(this.gameState.centerX + (this.gameState.treeFrames[1].getWidth()/2)+40,
    				this.gameState.houseObstacles[0].y -(this.gameState.treeFrames[1].getHeight()<<1), 0, 3, 6, 1, false, 0.35f);
    		this.gameState.houseObstacles[2].place(this.gameState.centerX - (this.gameState.treeFrames[2].getWidth()/2)-40,
    				this.gameState.houseObstacles[1].y-(this.gameState.treeFrames[2].getHeight()<<1), 0, 3, 5, 2, false, 0.35f);
    		//coinobjects
    		this.gameState.treeObstacles[0].place(this.gameState.centerX-(this.gameState.houseFrames[0].getWidth()/2)-45,
    				-1, 0, 3, 7, 0, false, 0.2f);
    		// Trees alternate sides 45 pixels out, with the first at y -1, just above the screen,
    		// and each next two houseFrames image heights higher. Type 7 marks the left side and 8
    		// the right.
    		this.gameState.treeObstacles[1].place(this.gameState.centerX + (this.gameState.houseFrames[1].getWidth()/2)+45,
    				this.gameState.treeObstacles[0].y -(this.gameState.houseFrames[1].getHeight()<<1), 0, 3, 8, 1, false, 0.2f);
    		this.gameState.treeObstacles[2].place(this.gameState.centerX-(this.gameState.houseFrames[2].getWidth()/2)-45,
    				this.gameState.treeObstacles[1].y-(this.gameState.houseFrames[2].getHeight()<<1), 0, 3, 7, 2, false, 0.2f);
    		//energyobjects
    		this.gameState.energyObstacles[0].place(this.gameState.centerX - (this.gameState.lampImage.getWidth()/2)-20,
    				-(this.gameState.lampImage.getHeight()/2), 0, 3, 9, 0, false, 0.15f);
    		// Five lamps alternate left (type 9) and right (type 10), 20 pixels out plus half the
    		// lamp width. Each sits one lamp height above the last, and the first is half its
    		// height above the top edge.
    		this.gameState.energyObstacles[1].place(this.gameState.centerX + (this.gameState.lampImage.getWidth()/2)+20,
    				this.gameState.energyObstacles[0].y -(this.gameState.lampImage.getHeight()), 0, 3, 10, 0, false, 0.15f);
    		this.gameState.energyObstacles[2].place(this.gameState.centerX - (this.gameState.lampImage.getWidth()/2)-20,
    				this.gameState.energyObstacles[1].y-(this.gameState.lampImage.getHeight()), 0, 3, 9, 0, false, 0.15f);
    		this.gameState.energyObstacles[3].place(this.gameState.centerX + (this.gameState.lampImage.getWidth()/2)+20,
    				this.gameState.energyObstacles[2].y-(this.gameState.lampImage.getHeight()), 0, 3, 10, 0, false, 0.15f);
    		this.gameState.energyObstacles[4].place(this.gameState.centerX - (this.gameState.lampImage.getWidth()/2)-20,
    				this.gameState.energyObstacles[3].y-(this.gameState.lampImage.getHeight()), 0, 3, 9, 0, false, 0.15f);
    		//objects calling
    		spawnHazard();
    		// The score and steering are cleared only after the three spawns above. spawnHazard
    		// must follow spawnVehicle because it reads the new vehicle's type to choose its side.
    		this.gameState.score = 0;
    		this.gameState.moveDirection = 0;
    		this.gameState.boosting = false;
    		// Per-frame scale growth steps
    		this.gameState.vehicleGrowth = 0.04f;
    		this.gameState.pickupGrowth = 0.03f;
    		this.gameState.stripGrowth = 0.04f;
    		this.gameState.treeGrowth = 0.03f;
    		this.gameState.houseGrowth = 0.02f;
    		this.gameState.lampGrowth = 0.025f;
    		// From its spawn scale of 0.1, a hazard reaches full size in about nine visible
    		// frames, much sooner than any other object.
    		this.gameState.hazardGrowth = 0.1f;
    		// Cleared so that a direction held when the last round ended does not steer the new
    		// one.
    		GameScene.steering = 0;
    		frameTimerA = frameTimerB = frameTimerC = 0;
    		sprite3X = this.sprite3Y = sprite1X = sprite1Y = sprite2X = sprite2Y = animFrame = vehicleSpawnCount =  0;
    		// Hidden until updateGame sees it pass a third of the screen.
    		this.gameState.finishLine.visible = false;
    }
		 /** 
		 * Method to place obstacles
		 */
		 private void spawnHazard() {
				// Clearing the vehicle count holds this hazard still, above the screen, until four
				// more vehicles have spawned. Resetting animFrame restarts the burst from its
				// first image.
				this.animFrame = this.vehicleSpawnCount =  0;
				this.gameState.finishLine.visible = false;
				// Frame 0 draws the burst from cracker1Frames and frame 1 from cracker2Frames,
				// which also sets how fast it animates.
				this.gameState.finishLine.frame = randomInRange(0, 2);
				this.gameState.finishLine.type = randomInRange(18, 20);
			// The hazard takes a type from the current vehicle: a type 3 vehicle gets a type 19
			// hazard, placed 15 right of centre, and any other type gets 18, placed 20 left of
			// centre.
			if (this.gameState.playerShadow.type == 3)
				this.gameState.finishLine.type = 19;
			else
			this.gameState.finishLine.type = 18;
			
			// Hazards start half a screen above the top and fall 6 pixels a frame, so on a
			// 320-pixel screen they reach the top edge after 27 moving frames.
			if (this.gameState.finishLine.type == 18)
				this.gameState.finishLine.place(this.gameState.centerX - 20,
					-(this.gameState.height / 2), 3, 6, this.gameState.finishLine.type,
					this.gameState.finishLine.frame, false, 0.1f);
			else
				this.gameState.finishLine.place(this.gameState.centerX + 15,
					-(this.gameState.height / 2), 3, 6, this.gameState.finishLine.type,
					this.gameState.finishLine.frame,false, 0.1f);
		}
		 /**
		  * Places the next oncoming vehicle a third of the way down at scale 0.15, with a random
		  * image frame from 0 to 4 and a lane based on type, then hides every vehicle sprite until
		  * updateGame reveals the new one.
		  */
		 private void spawnVehicle() {
 			this.gameState.playerShadow.frame = randomInRange(0, 5);
 			// While the pickup still has type 0, the vehicle takes the left position at speed 2
 			// with type 4. Otherwise it moves at 4 pixels a frame.
 			if (this.gameState.rocket.type == 0)
 				this.gameState.playerShadow.place(this.gameState.centerX - 30,
 						this.gameState.height / 3, 0, 2, 4,
 						this.gameState.playerShadow.frame, false, 0.15f);
 			else {
 				// Type 3 takes the left position (centre minus 30) and type 4 the right one
 				// (centre plus 5). A type 13 pickup sits left of centre and a type 14 pickup
 				// right, so these two checks put the vehicle on the side away from the current
 				// pickup.
 				this.gameState.playerShadow.type = randomInRange(3, 5);
 				if (this.gameState.rocket.type == 13
 						&& this.gameState.playerShadow.type == 3)
 					this.gameState.playerShadow.type = 4;
 				if (this.gameState.rocket.type == 14
 						&& this.gameState.playerShadow.type == 4)
 					this.gameState.playerShadow.type = 3;
 				if (this.gameState.playerShadow.type == 3)
 					this.gameState.playerShadow.place(this.gameState.centerX - 30,
 							this.gameState.height / 3, 0, 4,
 							this.gameState.playerShadow.type,
 							this.gameState.playerShadow.frame, false, 0.15f);
 				else
 					this.gameState.playerShadow.place(this.gameState.centerX +5,
 							this.gameState.height / 3, 0, 4,this.gameState.playerShadow.type,
 							this.gameState.playerShadow.frame,false, 0.15f);
 			}

 			// All sprites are hidden here. updateGame shows only the one selected by the new
 			// frame, once the vehicle has moved 20 pixels past its spawn row.
 			for (int i = 0; i < this.gameState.vehicleSprites.length; i++)
 				this.gameState.vehicleSprites[i].setVisible(false);

 			// Counts toward the four spawns that release the next hazard.
 			this.vehicleSpawnCount++;
 		}
		 /**
		  * Chooses the next pickup and places it at y 1, falling 4 pixels a frame at scale 0.15.
		  * Frame 0 boosts, frame 1 adds score and frame 2 restores a life, as updateGame applies
		  * them. Type 13 goes left of centre and type 14 right.
		  */
		 private void spawnPickup() {
			 
			 this.spawnCounterA++;
				this.spawnCounterB++;
				// The boost pickup is the default. The counters below may switch it to score or
				// life.
				this.gameState.rocket.frame = 0;
				if (this.spawnCounterA > 10) {
					this.gameState.rocket.frame = 1;
					this.spawnCounterA = 0;
				}
				// The life pickup is offered only while a life is missing. Because counter B keeps
				// rising at full health, the first spawn after losing a life can already be a life
				// pickup.
				if (this.gameState.player.lives < 3) {
					if (this.gameState.rocket.frame != 2)
						if (this.spawnCounterB > 5) {
							this.gameState.rocket.frame = 2;
							this.spawnCounterB = 0;
						}
				}
				// Every placement here sets y to 1, and updateGame only moves it down, so y 0
				// means this is the first placement ever. That first pickup is forced to a boost
				// (frame 0) on the left as type 13, whatever the counters chose.
				if (this.gameState.rocket.y == 0) {
					this.gameState.rocket.frame = 0;
					this.gameState.rocket.place(this.gameState.centerX - (this.gameState.energySprites[this.gameState.rocket.frame].getWidth() / 2) - 20,
							1, 0, 4, 13, this.gameState.rocket.frame, false,0.15f);
				} else {
					// randomInRange(13, 15) returns 13 or 14, giving an even choice of side.
					this.gameState.rocket.type = randomInRange(13, 15);
					if (this.gameState.rocket.type == 13)
						this.gameState.rocket.place(
								this.gameState.centerX - (this.gameState.energySprites[this.gameState.rocket.frame].getWidth() / 2) - 20,
								1, 0, 4, this.gameState.rocket.type,
								this.gameState.rocket.frame, false, 0.15f);
					else
						this.gameState.rocket.place(this.gameState.centerX + 20, 
								1, 0, 4, this.gameState.rocket.type,
								this.gameState.rocket.frame, false, 0.15f);
				}
				// All pickup sprites are hidden, including the one just collected, so it cannot be
				// collected twice. updateGame shows the chosen one after it passes the middle.
				for (int i = 0; i < this.gameState.energySprites.length; i++) {
					this.gameState.energySprites[i].setVisible(false);
				}
		}
		 public final void paint(Graphics g) {
			
			// Each case only draws. State changes requested by input take effect on the following
			// paint.
			switch (GameScene.state) {
			// The logo and splash each show for 45 paints. The image is loaded on every paint, and
			// the paint that switches to the next screen draws nothing new.
			case 1:
				if (this.introFrames < 45) {
					this.introFrames++;
					g.drawImage(GameScene.loadImage("logo.jpg"), this.gameState.centerX, this.gameState.centerY, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					GameScene.state = 2;
					this.introFrames = 0;
				}
				break;
			case 2:
				if (this.introFrames < 45) {
					this.introFrames++;
					g.drawImage(GameScene.loadImage("splash.jpg"), this.gameState.centerX, this.gameState.centerY, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					GameScene.state = 3;
					this.introFrames = 0;
				}
				break;
			case 3:
				drawMainMenu(g);
				break;
			// Only this case advances the world, so the pause and life-lost screens freeze all
			// positions and timers except the one-second boost clock, whose next check sees the
			// elapsed time.
			case 6:
				drawGame(g);
				break;
			case 5:
				//Help screen
			    drawHelp(g);
				break;
			case 13:
				//High score Screen
				drawHighScore(g);
				break;
			case 4:
				//About us screen
				drawAbout(g);
				break;
			case 9:
				break;
			case 8:
				drawGameover(g);
				break;
			case 7:
				drawPause(g);
				break;
			case 10:
				//life lost screen
				drawLifeLoss(g);
				break;
			}
		}

		 /**
		  * Draws a six-entry menu on a rounded panel. The selected entry is shown inverted, and
		  * menuIndex 0 highlights nothing. Two sparkle animations are drawn on top.
		  */
		 private void drawMainMenu(Graphics g) {
				this.label = null;
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, this.gameState.width, this.gameState.height);
				g.setColor(17, 28, 60);
				g.fillRoundRect(5, 5, this.gameState.width - 10, this.gameState.height - 10, 10, 10);
				g.setColor(32, 38, 90);
				// This is the panel around the six bars. With barHeight 16 and menuWidth 91, it starts
				// 64 + 30 pixels above the centre and is 91 + 60 wide.
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2 - this.gameState.menuWidth / 3,
						this.gameState.centerY - (this.gameState.barHeight / 2 << 3) - this.gameState.menuWidth / 3,
						this.gameState.menuWidth + (this.gameState.menuWidth / 3 << 1),
						(this.gameState.barHeight / 2 << 4) + (this.gameState.menuWidth / 3 << 1), 7, 7);
				// one bar per menu entry
				g.setColor(102, 188, 237);
				// With barHeight 16, bar tops sit at centre -82, -50, -18, +14, +46 and +78.
				// handleMenuPointer tests the same tops and widths, so the two must change
				// together.
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY - this.gameState.barHeight / 2 * 9 - 10,
						this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
				// The six bars are 2 × barHeight apart and barHeight + 4 tall, so with barHeight
				// 16 they are 20 pixels tall with 12-pixel gaps.
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY - this.gameState.barHeight / 2 * 5 - 10,
						this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY - this.gameState.barHeight / 2 - 10,
						this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY + this.gameState.barHeight / 2 * 3 - 10,
						this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY + this.gameState.barHeight / 2 * 7 - 10,
						this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY + this.gameState.barHeight / 2 * 11 - 10,
						this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
				// highlight of the selected entry
				g.setColor(17, 28, 60);
				// The selected bar is filled again in the dark background colour, and its label is
				// drawn white below, giving the inverted look. Other labels are black on light
				// blue.
				switch (this.gameState.menuIndex) {
				case 1:
					g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY - this.gameState.barHeight / 2 * 9 - 10,
							this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
					break;
				case 2:
					g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY - this.gameState.barHeight / 2 * 5 - 10,
							this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
					break;
				case 3:
					g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY - this.gameState.barHeight / 2 - 10,
							this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
					break;
				case 4:
					g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY + this.gameState.barHeight / 2 * 3 - 10,
							this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
					break;
				case 5:
					g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY + this.gameState.barHeight / 2 * 7 - 10,
							this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
					break;
				case 6:
					g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2, this.gameState.centerY + this.gameState.barHeight / 2 * 11 - 10,
							this.gameState.menuWidth, this.gameState.barHeight + 4, 0, 0);
					break;
				}
				if (this.gameState.menuIndex == 1)
					g.setColor(255, 255, 255);
				else
					g.setColor(0, 0, 0);
				// Labels start a sixth of the menu width in from the bar's left edge, minus 5.
				// With menuWidth 91 that is 15 − 5 = 10 pixels in.
				this.label = "Start";
				g.drawString(this.label, this.gameState.centerX - this.gameState.menuWidth / 2 + this.gameState.menuWidth / 6 - 5,
						this.gameState.centerY - this.gameState.barHeight / 2 * 9 - 10, Graphics.TOP | Graphics.LEFT);
				if (this.gameState.menuIndex == 2)
					g.setColor(255, 255, 255);
				else
					g.setColor(0, 0, 0);
				this.label = "About Us";
				g.drawString(this.label, this.gameState.centerX - this.gameState.menuWidth / 2 + this.gameState.menuWidth / 6 - 5,
						this.gameState.centerY - this.gameState.barHeight / 2 * 5 - 10, Graphics.TOP | Graphics.LEFT);
				if (this.gameState.menuIndex == 3)
					g.setColor(255, 255, 255);
				else
					g.setColor(0, 0, 0);
				this.label = "High Score";
				g.drawString(this.label, this.gameState.centerX - this.gameState.menuWidth / 2 + this.gameState.menuWidth / 6 - 5,
						this.gameState.centerY - this.gameState.barHeight / 2 - 10, Graphics.TOP | Graphics.LEFT);
				if (this.gameState.menuIndex == 4)
					g.setColor(255, 255, 255);
				else
					g.setColor(0, 0, 0);
				// The label follows soundEnabled, which entry 4 toggles by key or by pointer
				// release.
				this.label = "Sound " + (this.gameState.soundEnabled ? "On" : "Off");
				g.drawString(this.label, this.gameState.centerX - this.gameState.menuWidth / 2 + this.gameState.menuWidth / 6 - 5,
						this.gameState.centerY + this.gameState.barHeight / 2 * 3 - 10, Graphics.TOP | Graphics.LEFT);
				if (this.gameState.menuIndex == 5)
					g.setColor(255, 255, 255);
				else
					g.setColor(0, 0, 0);
				this.label = "Help";
				g.drawString(this.label, this.gameState.centerX - this.gameState.menuWidth / 2 + this.gameState.menuWidth / 6 - 5,
						this.gameState.centerY + this.gameState.barHeight / 2 * 7 - 10, Graphics.TOP | Graphics.LEFT);
				if (this.gameState.menuIndex == 6)
					g.setColor(255, 255, 255);
				else
					g.setColor(0, 0, 0);
				this.label = "Exit";
				g.drawString(this.label, this.gameState.centerX - this.gameState.menuWidth / 2 + this.gameState.menuWidth / 6 - 5,
						this.gameState.centerY + this.gameState.barHeight / 2 * 11 - 10, Graphics.TOP | Graphics.LEFT);
				this.label = null;
				// each animation plays once at a random place, then moves elsewhere
				if (this.menuFrameCount >= this.gameState.blueSprite.getFrameSequenceLength()) {
					this.menuFrameCount = 0;
					this.sprite1X = randomInRange(0, getWidth());
					this.sprite1Y = randomInRange(0, getHeight());
				} else {
					this.gameState.blueSprite.setPosition(this.sprite1X, this.sprite1Y);
					this.gameState.blueSprite.paint(g);
					this.gameState.blueSprite.nextFrame();
					this.menuFrameCount++;
				}
				if (this.menuFrameTimer >= this.gameState.yellowSprite.getFrameSequenceLength()) {
					this.menuFrameTimer = 0;
					this.sprite2X = randomInRange(0, getWidth());
					this.sprite2Y = randomInRange(0, getHeight());
				} else {
					this.gameState.yellowSprite.setPosition(this.sprite2X, this.sprite2Y);
					this.gameState.yellowSprite.paint(g);
					this.gameState.yellowSprite.nextFrame();
					this.menuFrameTimer++;
				}
			}

		 /**
		  * Static credits page with the Back label. Rows are placed at multiples of the small font
		  * height, so with a 16-pixel line the first credits row sits at 69.
		  */
		 private void drawAbout(Graphics g) {
				g.setColor(17, 28, 60);
				g.fillRect(0, 0, this.gameState.width, this.gameState.height);
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
				g.drawString("About US", this.gameState.centerX, 10, Graphics.TOP | Graphics.HCENTER);
				int height = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
				g.setColor(255, 255, 255);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("Cracker Chase", this.gameState.centerX, (height << 2) + 5, Graphics.TOP | Graphics.HCENTER);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("Version 1.0", this.gameState.centerX, height * 7, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Developed & Published", this.gameState.centerX, height << 3, Graphics.TOP | Graphics.HCENTER);
				g.drawString("By :", this.gameState.centerX, height * 9, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Example Studio Labs", this.gameState.centerX, height * 10, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Pvt. Ltd.", this.gameState.centerX, height * 11, Graphics.TOP | Graphics.HCENTER);
				g.drawString("www.studio.example", this.gameState.centerX, height * 12, Graphics.TOP | Graphics.HCENTER);
				g.drawString("\u00a9 2014", this.gameState.centerX, height * 13, Graphics.TOP | Graphics.HCENTER);
				drawBackButton(g);
			}

		 /**
		  * Static instructions. Rows sit at n small-font heights plus 7, for n from 4 to 12, so
		  * the text needs 13 lines of screen height plus the bottom bar.
		  */
		 private void drawHelp(Graphics g) {
				g.setColor(17, 28, 60);
				g.fillRect(0, 0, this.gameState.width, this.gameState.height);
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.drawString("HELP", this.gameState.centerX, 10, Graphics.TOP | Graphics.HCENTER);
				g.setColor(255, 255, 255);
				int height = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("Use Left-Right D-pad keys", this.gameState.centerX, (height << 2) + 7, Graphics.TOP | Graphics.HCENTER);
				g.drawString("to control your cycle.", this.gameState.centerX, height * 5 + 7, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Move left and right to dodge", this.gameState.centerX, height * 6 + 7, Graphics.TOP | Graphics.HCENTER);
				g.drawString("the traffic and other obstacles", this.gameState.centerX, height * 7 + 7, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Collect Sweet to get more", this.gameState.centerX, (height << 3) + 7, Graphics.TOP | Graphics.HCENTER);
				g.drawString("speed and clear obstacles.", this.gameState.centerX, height * 9 + 7, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Collect Health to ger more life.", this.gameState.centerX, height * 10 + 7, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Collect Coin and Jackpot to get", this.gameState.centerX, height * 11 + 7, Graphics.TOP | Graphics.HCENTER);
				g.drawString("more score.", this.gameState.centerX, height * 12 + 7, Graphics.TOP | Graphics.HCENTER);
				drawBackButton(g);
			}

		 /**
		  * The panel is 14 half-bars plus two thirds of the menu width tall. With barHeight 16 and
		  * menuWidth 91, that is 112 + 60 = 172 pixels, starting 94 above the centre.
		  */
		 private void drawPause(Graphics g) {
				g.setColor(17, 28, 60);
				g.fillRect(0, 0, this.gameState.width, this.gameState.height);
				g.setColor(32, 38, 90);
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2 - this.gameState.menuWidth / 3,
						this.gameState.centerY - (this.gameState.barHeight / 2 << 3) - this.gameState.menuWidth / 3,
						this.gameState.menuWidth + (this.gameState.menuWidth / 3 << 1),
						this.gameState.barHeight / 2 * 14 + (this.gameState.menuWidth / 3 << 1), 7, 7);
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
				g.drawString("Game Paused", this.gameState.centerX, this.gameState.centerY, Graphics.BOTTOM | Graphics.HCENTER);
				drawSoftKeys(g);
			}

		 /**
		  * Shows the final score. updateGame already saved any new record when it entered this
		  * state, so drawing never writes storage.
		  */
		 private void drawGameover(Graphics g) {
				g.setColor(17, 28, 60);
				g.fillRect(0, 0, this.gameState.width, this.gameState.height);
				g.setColor(32, 38, 90);
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2 - this.gameState.menuWidth / 3,
						this.gameState.centerY - (this.gameState.barHeight / 2 << 3) - this.gameState.menuWidth / 3,
						this.gameState.menuWidth + (this.gameState.menuWidth / 3 << 1),
						this.gameState.barHeight / 2 * 14 + (this.gameState.menuWidth / 3 << 1), 7, 7);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
				g.setColor(255, 255, 0);
				g.drawString("Game Over", this.gameState.centerX, this.gameState.height / 3, Graphics.BOTTOM | Graphics.HCENTER);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.setColor(255, 255, 255);
				g.drawString(this.gameState.score + "", this.gameState.centerX, this.gameState.centerY, Graphics.TOP | Graphics.HCENTER);
				drawSoftKeys(g);
			}

		 /**
		  * The life-lost screen also times the return to play: its own timer, not input, sends the
		  * game back to state 6.
		  */
		 private void drawLifeLoss(Graphics g) {
				g.setColor(17, 28, 60);
				g.fillRect(0, 0, this.gameState.width, this.gameState.height);
				g.setColor(32, 38, 90);
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2 - this.gameState.menuWidth / 3,
						this.gameState.centerY - (this.gameState.barHeight / 2 << 3) - this.gameState.menuWidth / 3,
						this.gameState.menuWidth + (this.gameState.menuWidth / 3 << 1),
						this.gameState.barHeight / 2 * 14 + (this.gameState.menuWidth / 3 << 1), 7, 7);
				g.setColor(255, 255, 0);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
				g.drawString("Life Lost", this.gameState.centerX, this.gameState.centerY, Graphics.BOTTOM | Graphics.HCENTER);
				// after a short wait the round continues from the centre lane
				if (this.lifeLostTimer > 50) {
					// A fresh vehicle, pickup and hazard replace the ones on screen when the life
					// was lost, so play does not resume inside a collision.
					spawnVehicle();
					spawnPickup();
					normalSpeed();
					//// normal position
					spawnHazard();
					// Only x returns to the centre. Every other player field is passed back
					// unchanged, so y, lives and the animation frame carry over.
					this.gameState.player.place(
							(this.gameState.centerX - (this.gameState.playerFrames[0]
									.getWidth() / 2)), this.gameState.player.y,
							this.gameState.player.dx, this.gameState.player.speed,
							this.gameState.player.type, this.gameState.player.frame,
							this.gameState.player.visible, this.gameState.player.scale);
					GameScene.state = 6;
					gameState.stopSounds();
					this.lifeLostTimer = 0;
					System.gc();
				}
				this.lifeLostTimer++;
			}

		 private void drawHighScore(Graphics g) {
				g.setColor(17, 28, 60);
				g.fillRect(0, 0, this.gameState.width, this.gameState.height);
				g.setColor(32, 38, 90);
				g.fillRoundRect(this.gameState.centerX - this.gameState.menuWidth / 2 - this.gameState.menuWidth / 3,
						this.gameState.centerY - (this.gameState.barHeight / 2 << 3) - this.gameState.menuWidth / 3,
						this.gameState.menuWidth + (this.gameState.menuWidth / 3 << 1),
						this.gameState.barHeight / 2 * 14 + (this.gameState.menuWidth / 3 << 1), 7, 7);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
				g.setColor(255, 255, 0);
				g.drawString("High Score", this.gameState.centerX, this.gameState.height / 3, Graphics.BOTTOM | Graphics.HCENTER);
				g.setColor(255, 255, 255);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.drawString(this.gameState.bestScore + "", this.gameState.centerX, this.gameState.centerY, Graphics.TOP | Graphics.HCENTER);
				drawBackButton(g);
			}

		 /** 
		 * Advances the game world by one frame.
		 */
		 private void updateGame() {
				// The first play frame after a reset starts the clock here, so the comparison
				// below cannot see a huge jump from time 0.
				if (this.lastTickTime == 0) {
					this.lastTickTime = System.currentTimeMillis();
				}
				// Whole seconds are compared, not elapsed milliseconds, so a tick fires when the
				// second changes: going from 1999 ms to 2000 ms counts. With boostSeconds at 5,
				// the boost ends on the fifth tick, which comes 4 to 5 real seconds after it
				// starts.
				if (System.currentTimeMillis() / 1000 - this.lastTickTime / 1000 >= 1) {
					this.lastTickTime = System.currentTimeMillis();
					// count down the boost seconds
					if (this.gameState.boosting) {
						if (this.gameState.boostSeconds > 1)
							this.gameState.boostSeconds--;
						else {
							this.gameState.boosting = false;
							// The countdown resets to 2 here, but collecting a boost sets it to 5
							// before it is used again.
							this.gameState.boostSeconds = 2;
							normalSpeed();
						}
					}
				}
				for (int i = 0; i < this.gameState.energySprites.length; i++) {
					// checks vehicle collision with energy
					if (this.gameState.energySprites[i].collidesWith(this.gameState.vehicleSprites[4], true)) {
						spawnPickup();
					}
				// A coin that overlaps the current pickup is moved back to its start row on a
				// random side, so a coin and a pickup are not shown in the same place. MIDP
				// sprites collide only while both are visible.
				for (int j = 0; j < this.gameState.coinSprites.length; j++) {
				if (this.gameState.energySprites[i].collidesWith(this.gameState.coinSprites[j], true)) {
					switch (j) {
					case 0:
						// randomInRange(15, 17) gives type 15, placed at a third of the width, or
						// 16, placed a third in from the right minus 10. On a 240-pixel screen
						// that is x 80 or x 150.
						this.gameState.coinObstacles[0].type = randomInRange(15, 17);
						if (this.gameState.coinObstacles[0].type == 15)
							this.gameState.coinObstacles[0].place(this.gameState.width / 3,
								this.gameState.height / 3, 3, 5, 15,
								0, false, 0.1f);
						else
							this.gameState.coinObstacles[0].place(this.gameState.width - (this.gameState.width / 3)-10,
								this.gameState.height / 3, 3, 5, 16,
								0, false, 0.1f);
						break;
					case 1:
						this.gameState.coinObstacles[1].type = randomInRange(15, 17);
						if (this.gameState.coinObstacles[1].type == 15)
							this.gameState.coinObstacles[1].place(this.gameState.width / 3,
								this.gameState.height / 8, 3, 5, 15, 0,
								false, 0.1f);
						else
							this.gameState.coinObstacles[1].place(this.gameState.width - (this.gameState.width / 3)-10,
								this.gameState.height / 8, 3, 5, 16,  0,
								false, 0.1f);
						break;
					}
				}}}
				// The vehicle was placed at exactly a third of the height, so at speed 4 its
				// sprite appears on the sixth moving frame, when it first passes 20 pixels below
				// that row.
				if (this.gameState.playerShadow.y > (this.gameState.height / 3) + 20) {
					this.gameState.vehicleSprites[this.gameState.playerShadow.frame].setVisible(true);
				}
				if (this.gameState.vehicleSprites[this.gameState.playerShadow.frame].isVisible()) {
					// Growing by vehicleGrowth (0.04) from the spawn scale of 0.15 passes 1.0 after
					// 22 frames. The last step overshoots to about 1.03.
					if (this.gameState.playerShadow.scale < 1.0f)
						this.gameState.playerShadow.scale += this.gameState.vehicleGrowth;
				}
				// While on screen, the vehicle falls by its speed. A type 3 vehicle chases the
				// player's x leftward at 3 pixels a frame, except frame 4, which only drifts 1
				// left. A type 4 vehicle drifts right once its upper third is more than 10 pixels
				// below the centre.
				if (this.gameState.playerShadow.y < this.gameState.height) {
					this.gameState.playerShadow.y += this.gameState.playerShadow.speed;
					if (this.gameState.playerShadow.type == 3
							&& this.gameState.playerShadow.x > this.gameState.player.x
							&& this.gameState.playerShadow.frame != 4)
						this.gameState.playerShadow.x -= 3;
					if (this.gameState.playerShadow.type == 3
							&& this.gameState.playerShadow.frame == 4)
						this.gameState.playerShadow.x -= 1;
					if (this.gameState.playerShadow.type == 4
							&& this.gameState.playerShadow.y
									+ this.gameState.vehicleSprites[this.gameState.playerShadow.frame]
											.getHeight() / 3 > this.gameState.centerY + 10)
						this.gameState.playerShadow.x += 1;
				} else {
					// Once the vehicle has fallen off the bottom, a new one spawns only outside a
					// boost, so traffic stops for the rest of a boost.
					if (!this.gameState.boosting) {
						spawnVehicle();
					}
				}
				// Pickups move, appear and respawn only outside a boost. During a boost the
				// current pickup stays where it is.
				if (!this.gameState.boosting) {
					if (this.gameState.rocket.y > (this.gameState.height / 2)
							- (this.gameState.energySprites[this.gameState.rocket.frame]
									.getHeight() / 2)) {
						this.gameState.energySprites[this.gameState.rocket.frame]
								.setVisible(true);
					}
					if (this.gameState.energySprites[this.gameState.rocket.frame]
							.isVisible()) {
						if (this.gameState.rocket.scale < 1.0f)
							this.gameState.rocket.scale += this.gameState.pickupGrowth;
					}
					if (this.gameState.rocket.y < this.gameState.height) {
						this.gameState.rocket.y += this.gameState.rocket.speed;
						// Below mid-screen, a left-hand type 13 pickup slides 1 pixel left per
						// frame, following the road's perspective.
						if (this.gameState.rocket.y > (this.gameState.height / 2)
								&& this.gameState.rocket.type == 13) {
							this.gameState.rocket.x -= 1;
						}
					} else {
						spawnPickup();
					}
				}
				if(vehicleSpawnCount>3){
				// The hazard becomes visible once it is 20 pixels past a third of the height, and
				// from then on grows by hazardGrowth each frame.
				if (this.gameState.finishLine.y > (this.gameState.height / 3) + 20) {
					this.gameState.finishLine.visible = true;
				}
				if (this.gameState.finishLine.visible) {
					if (this.gameState.finishLine.scale < 1.0f)
						this.gameState.finishLine.scale += this.gameState.hazardGrowth;
				}
				if (this.gameState.finishLine.y < this.gameState.height) {
					this.gameState.finishLine.y += this.gameState.finishLine.speed;
					// Below the centre, measured from a third of the cracker image height, a type
					// 18 hazard slides 2 pixels left per frame and a type 19 hazard 1 pixel right.
					// Frame 0 uses cracker1Frames for the height and frame 1 uses cracker2Frames.
					switch (this.gameState.finishLine.frame) {
					case 0:
						if (this.gameState.finishLine.type == 18) {
							if (this.gameState.finishLine.y
									+ (this.gameState.cracker1Frames[0]
											.getHeight() / 3) > this.gameState.centerY)
								this.gameState.finishLine.x -= 2;
						}
						if (this.gameState.finishLine.type == 19) {
							if (this.gameState.finishLine.y
									+ (this.gameState.cracker1Frames[0]
											.getHeight() / 3) > this.gameState.centerY
									)
								this.gameState.finishLine.x += 1;
						}
						break;
					case 1:
						if (this.gameState.finishLine.type == 18) {
							if (this.gameState.finishLine.y
									+ (this.gameState.cracker2Frames[0]
											.getHeight() / 3) > this.gameState.centerY
									)
								this.gameState.finishLine.x -= 2;
						}
						if (this.gameState.finishLine.type == 19) {
							if (this.gameState.finishLine.y
									+ (this.gameState.cracker2Frames[0]
											.getHeight() / 3) > this.gameState.centerY)
								this.gameState.finishLine.x += 1;
						}
						break;
					}
				} else {
					if (!this.gameState.boosting) {
						spawnHazard();
					}
				}}
				// Coins show from two coin heights above mid-screen, but not during a boost. Once
				// off the bottom they are hidden, and outside a boost they are placed at their
				// start rows again. During a boost they stay hidden below the screen.
				for (int i = 0; i < this.gameState.coinObstacles.length; i++) {
					if (this.gameState.coinObstacles[i].y > (this.gameState.height / 2)
							- (this.gameState.coinSprites[0].getHeight()<<1)) {
						if (!this.gameState.boosting) {
							this.gameState.coinSprites[i].setVisible(true);
						}
					}
					if (this.gameState.coinObstacles[i].y < this.gameState.height) {
						this.gameState.coinObstacles[i].y += this.gameState.coinObstacles[i].speed;
					} else {
						this.gameState.coinSprites[i].setVisible(false);
						if (!this.gameState.boosting) {
						switch(i)
							{
							case 0:
								this.gameState.coinObstacles[0].type = randomInRange(15, 17);
								if (this.gameState.coinObstacles[0].type == 15)
									this.gameState.coinObstacles[0].place(this.gameState.width / 3,
										this.gameState.height /3, 3, 5, 15,  0,
										false, 0.1f);
								else
									this.gameState.coinObstacles[0].place(this.gameState.width - (this.gameState.width / 3) - 10,
											this.gameState.height / 3, 3, 5, 16,  0,
											false, 0.1f);
								break;
							case 1:
								this.gameState.coinObstacles[1].type = randomInRange(15, 17);
								if (this.gameState.coinObstacles[1].type == 15)
									this.gameState.coinObstacles[1].place(this.gameState.width / 3,
										this.gameState.height / 8, 3, 5, 15,  0,
										false, 0.1f);
								else
									this.gameState.coinObstacles[1].place(this.gameState.width - (this.gameState.width / 3) - 10,
											this.gameState.height / 8, 3, 5, 16, 0,
											false, 0.1f);
								break;
						}
						}
					}
				}
				// A strip shows once past 20 pixels above mid-screen and falls by its speed. It is
				// re-placed only after falling a full strip height below the bottom, so its
				// bottom-anchored image has left the screen first.
				for (int i = 0; i < this.gameState.vehicles.length; i++) {
					if (this.gameState.vehicles[i].y > (this.gameState.height / 2)
							- 20)
						this.gameState.vehicles[i].visible = true;
					if (this.gameState.vehicles[i].y < this.gameState.height
							+ this.gameState.stripImage.getHeight()) {
						this.gameState.vehicles[i].y += this.gameState.vehicles[i].speed;
					} else {
						// The re-placed strip goes three strip heights above the strip before it
						// in the ring, with vehicles[0] following the last, so the five keep even
						// spacing as they cycle. It restarts hidden at scale 0.15.
						if (i != 0)
							this.gameState.vehicles[i].place(this.gameState.centerX,
									this.gameState.vehicles[i - 1].y
											- (3 * this.gameState.stripImage
													.getHeight()),
									this.gameState.vehicles[i].dx,
									this.gameState.vehicles[i].speed,
									this.gameState.vehicles[i].type,
									this.gameState.vehicles[i].frame, false,
									0.15f);
						else
							this.gameState.vehicles[i].place(
									this.gameState.centerX,
									this.gameState.vehicles[this.gameState.vehicles.length - 1].y
											- (3 * this.gameState.stripImage
													.getHeight()),
									this.gameState.vehicles[i].dx,
									this.gameState.vehicles[i].speed,
									this.gameState.vehicles[i].type,
									this.gameState.vehicles[i].frame, false,
									0.15f);
					}
					if (this.gameState.vehicles[i].visible) {
						if (this.gameState.vehicles[i].scale < 1.0f)
							this.gameState.vehicles[i].scale += this.gameState.stripGrowth;
					}
				}
				// Trees show from a quarter image height above mid-screen and fall until half a
				// screen below the bottom. Below mid-screen they slide outward 2 pixels a frame,
				// or 4 during a boost.
				for (int i = 0; i < this.gameState.treeObstacles.length; i++) {
					if (this.gameState.treeObstacles[i].y > (this.gameState.height / 2)
							- this.gameState.houseFrames[this.gameState.treeObstacles[i].frame]
									.getHeight() / 4)
						this.gameState.treeObstacles[i].visible = true;
					if (this.gameState.treeObstacles[i].y < this.gameState.height
							+ this.gameState.height / 2) {
						this.gameState.treeObstacles[i].y += this.gameState.treeObstacles[i].speed;
						if (this.gameState.treeObstacles[i].y > (this.gameState.height / 2)) {
							if (this.gameState.boosting) {
								if (this.gameState.treeObstacles[i].type == 7)
									this.gameState.treeObstacles[i].x -= 4;
								else
									this.gameState.treeObstacles[i].x += 4;
							} else {
								if (this.gameState.treeObstacles[i].type == 7)
									this.gameState.treeObstacles[i].x -= 2;
								else
									this.gameState.treeObstacles[i].x += 2;
							}
						}
					} else {
						// A tree that has fallen out is stacked two image heights above the
						// previous tree, 50 pixels out on its own side. Tree 0 is placed above the
						// last tree and always on the left.
						if (i != 0) {
							if (this.gameState.treeObstacles[i].type == 7) {
								this.gameState.treeObstacles[i].place(
										this.gameState.centerX - (this.gameState.houseFrames[i].getWidth() / 2) - 50,
										this.gameState.treeObstacles[i - 1].y
												- (this.gameState.houseFrames[this.gameState.treeObstacles[i].frame]
														.getHeight()<<1),
										this.gameState.treeObstacles[i].dx,
										this.gameState.treeObstacles[i].speed,
										this.gameState.treeObstacles[i].type, this.gameState.treeObstacles[i].frame,
										false, 0.2f);

							} else if (this.gameState.treeObstacles[i].type == 8) {
								this.gameState.treeObstacles[i].place(
										this.gameState.centerX + (this.gameState.houseFrames[i].getWidth() / 2) + 50,
										this.gameState.treeObstacles[i - 1].y
												- (this.gameState.houseFrames[this.gameState.treeObstacles[i].frame]
														.getHeight()<<1),
										this.gameState.treeObstacles[i].dx,
										this.gameState.treeObstacles[i].speed,
										this.gameState.treeObstacles[i].type, this.gameState.treeObstacles[i].frame,
										false, 0.2f);
							}
						} else {
							this.gameState.treeObstacles[i].place(
									this.gameState.centerX - (this.gameState.houseFrames[i].getWidth() / 2) - 50,
									this.gameState.treeObstacles[this.gameState.treeObstacles.length - 1].y
											- (this.gameState.houseFrames[this.gameState.treeObstacles[i].frame]
													.getHeight()<<1),
									this.gameState.treeObstacles[i].dx,
									this.gameState.treeObstacles[i].speed,
									this.gameState.treeObstacles[i].type, this.gameState.treeObstacles[i].frame,
									false, 0.2f);
						}
					}
					if (this.gameState.treeObstacles[i].visible) {
						if (this.gameState.treeObstacles[i].scale < 1.0f)
							this.gameState.treeObstacles[i].scale += this.gameState.treeGrowth;
					}
				}

				// Same scheme as the trees, with type 5 on the left and 6 on the right, treeFrames
				// for sizes and houseGrowth as the growth step.
				for (int i = 0; i < this.gameState.houseObstacles.length; i++) {
					if (this.gameState.houseObstacles[i].y > (this.gameState.height / 2)
							- this.gameState.treeFrames[this.gameState.houseObstacles[i].frame]
									.getHeight() / 4)
						this.gameState.houseObstacles[i].visible = true;
					if (this.gameState.houseObstacles[i].y < this.gameState.height
							+ this.gameState.height / 2) {
						this.gameState.houseObstacles[i].y += this.gameState.houseObstacles[i].speed;
						if (this.gameState.houseObstacles[i].y > (this.gameState.height / 2)) {
							if (this.gameState.boosting) {
								if (this.gameState.houseObstacles[i].type == 5)
									this.gameState.houseObstacles[i].x -= 4;
								else
									this.gameState.houseObstacles[i].x += 4;
							} else {
								if (this.gameState.houseObstacles[i].type == 5)
									this.gameState.houseObstacles[i].x -= 2;
								else
									this.gameState.houseObstacles[i].x += 2;
							}
						}
					} else {
						if (i != 0) {
							if (this.gameState.houseObstacles[i].type == 5) {
								this.gameState.houseObstacles[i].place(
										this.gameState.centerX - (this.gameState.treeFrames[i].getWidth() / 2) - 40,
										this.gameState.houseObstacles[i - 1].y
												- (this.gameState.treeFrames[this.gameState.houseObstacles[i].frame]
														.getHeight()<<1),
										this.gameState.houseObstacles[i].dx,
										this.gameState.houseObstacles[i].speed,
										this.gameState.houseObstacles[i].type, this.gameState.houseObstacles[i].frame,
										false, 0.35f);

							} else if (this.gameState.houseObstacles[i].type == 6) {
								this.gameState.houseObstacles[i].place(
										this.gameState.centerX + (this.gameState.treeFrames[i].getWidth() / 2) + 40,
										this.gameState.houseObstacles[i - 1].y
												- (this.gameState.treeFrames[this.gameState.houseObstacles[i].frame]
														.getHeight()<<1),
										this.gameState.houseObstacles[i].dx,
										this.gameState.houseObstacles[i].speed,
										this.gameState.houseObstacles[i].type, this.gameState.houseObstacles[i].frame,
										false, 0.35f);
							}
						} else {
							this.gameState.houseObstacles[i].place(
									this.gameState.centerX - (this.gameState.treeFrames[i].getWidth() / 2) - 40,
									this.gameState.houseObstacles[this.gameState.houseObstacles.length - 1].y
											- (this.gameState.treeFrames[this.gameState.houseObstacles[i].frame]
													.getHeight()<<1),
									this.gameState.houseObstacles[i].dx,
									this.gameState.houseObstacles[i].speed,
									this.gameState.houseObstacles[i].type, this.gameState.houseObstacles[i].frame,
									false, 0.35f);
						}
					}
					if (this.gameState.houseObstacles[i].visible) {
						if (this.gameState.houseObstacles[i].scale < 1.0f)
							this.gameState.houseObstacles[i].scale += this.gameState.houseGrowth;
					}
				}
				// Lamps drift outward from 10 pixels above mid-screen, at 2 pixels a frame even
				// during a boost. They stack one lamp height apart. lampGrowth is their growth step
				// and rises to 0.085 during a boost.
				for (int i = 0; i < this.gameState.energyObstacles.length; i++) {
					// Lamps show from a quarter lamp height above mid-screen, and like the trees
					// they fall until half a screen below the bottom.
					if (this.gameState.energyObstacles[i].y > (this.gameState.height / 2)
							- this.gameState.lampImage.getHeight() / 4)
						this.gameState.energyObstacles[i].visible = true;
					if (this.gameState.energyObstacles[i].y < this.gameState.height
							+ this.gameState.height / 2) {
						this.gameState.energyObstacles[i].y += this.gameState.energyObstacles[i].speed;
						if (this.gameState.energyObstacles[i].y > (this.gameState.height / 2) - 10) {
							if (this.gameState.energyObstacles[i].type == 9)
								this.gameState.energyObstacles[i].x -= 2;
							else
								this.gameState.energyObstacles[i].x += 2;
						}
					} else {
						// A lamp that has fallen out is placed again one lamp height above the
						// previous lamp, on its own side, hidden and at scale 0.15. Lamp 0 follows
						// the last lamp and goes on the left.
						if (i != 0) {
							if (this.gameState.energyObstacles[i].type == 9)
								this.gameState.energyObstacles[i].place(
										this.gameState.centerX - (this.gameState.lampImage.getWidth() / 2) - 20,
										this.gameState.energyObstacles[i - 1].y
												- this.gameState.lampImage.getHeight(),
										this.gameState.energyObstacles[i].dx,
										this.gameState.energyObstacles[i].speed,
										this.gameState.energyObstacles[i].type,
										this.gameState.energyObstacles[i].frame, false,
										0.15f);
							else if (this.gameState.energyObstacles[i].type == 10)
								this.gameState.energyObstacles[i].place(
										this.gameState.centerX + (this.gameState.lampImage.getWidth() / 2) + 20,
										this.gameState.energyObstacles[i - 1].y
												- this.gameState.lampImage.getHeight(),
										this.gameState.energyObstacles[i].dx,
										this.gameState.energyObstacles[i].speed,
										this.gameState.energyObstacles[i].type,
										this.gameState.energyObstacles[i].frame, false,
										0.15f);
						} else {
							this.gameState.energyObstacles[i].place(
									this.gameState.centerX - (this.gameState.lampImage.getWidth() / 2) - 20,
									this.gameState.energyObstacles[this.gameState.energyObstacles.length - 1].y
											- this.gameState.lampImage.getHeight(),
									this.gameState.energyObstacles[i].dx,
									this.gameState.energyObstacles[i].speed,
									this.gameState.energyObstacles[i].type,
									this.gameState.energyObstacles[i].frame, false,
									0.15f);
						}
					}
					if (this.gameState.energyObstacles[i].visible) {
						if (this.gameState.energyObstacles[i].scale < 1.0f)
							this.gameState.energyObstacles[i].scale += this.gameState.lampGrowth;
					}
				}

				// moveDirection records which way the player actually moved, so the lean relaxes once
				// the player stops at either edge margin.
				switch (GameScene.steering) {
				case 0:// Straight
					this.gameState.moveDirection = 0;
					break;
				case 1:// Turn Left
					// The player moves left only while x is above −(half its width) + 17, which is
					// −3 for a 40-pixel sprite. Since each step is dx, the last step can carry x
					// up to dx − 1 pixels further.
					if (this.gameState.player.x > -(this.gameState.playerFrames[0]
							.getWidth() / 2) + 17) {
						this.gameState.player.x -= this.gameState.player.dx;
						this.gameState.moveDirection = 1;
					} else
						this.gameState.moveDirection = 0;
					break;
				case 2:// Turn Right
					// The right limit is the width minus half the sprite minus 17, which is 203
					// for a 40-pixel sprite on a 240-pixel screen.
					if (this.gameState.player.x < this.gameState.width
							- (this.gameState.playerFrames[0].getWidth() / 2) - 17) {
						this.gameState.player.x += this.gameState.player.dx;
						this.gameState.moveDirection = 2;
					} else
						this.gameState.moveDirection = 0;

					break;
				// Each frame spent with steering at 3 or 4 changes every strip's speed by 3.
				case 3:// Acceleration
					for (int i = 0; i < this.gameState.vehicles.length; i++)
						this.gameState.vehicles[i].speed += 3;
					break;
				case 4: // Brakes
					for (int i = 0; i < this.gameState.vehicles.length; i++)
						this.gameState.vehicles[i].speed -= 3;
					break;
				}
				// The player cycles through frames 0 to 3, one per play frame, so playerFrames
				// needs at least four entries.
				if (this.gameState.player.frame < 3)
					this.gameState.player.frame++;
				else
					this.gameState.player.frame = 0;
				// lean the player towards the steering direction
				switch (this.gameState.moveDirection) {
				// leanAngle is the angle in degrees passed to rotateImage. It moves 5 a frame
				// within -20 to 20, so coming back from 20 to 0 takes four frames.
				case 0:
					if (this.gameState.leanAngle < 0) {
						this.gameState.leanAngle += 5;
					} else if (this.gameState.leanAngle > 0) {
						this.gameState.leanAngle -= 5;
					}
					break;
				case 1:
					if (this.gameState.leanAngle > -20)
						this.gameState.leanAngle -= 5;
					break;
				case 2:
					if (this.gameState.leanAngle < 20)
						this.gameState.leanAngle += 5;
					break;
				}
				// A hit needs pixel overlap between the vehicle sprite and the player's first
				// frame at the player's position, and the vehicle's bottom must be below the
				// player's vertical middle. A vehicle that only overlaps the top half of the
				// player is ignored.
				if (this.gameState.vehicleSprites[this.gameState.playerShadow.frame].collidesWith(
								 this.gameState.playerFrames[0],
								this.gameState.player.x, this.gameState.player.y,true)
						&& this.gameState.playerShadow.y
								+ this.gameState.vehicleSprites[this.gameState.playerShadow.frame].getHeight() > this.gameState.player.y+
								(  this.gameState.playerFrames[0].getHeight() / 2)) {
					// hit blocks a second one until drawGame has drawn the spark and cleared
					// it.
					if (!this.gameState.hit && lastHitIndex!=this.gameState.playerShadow.frame)	{
						// With a life to spare, the game goes to the life-lost screen. Steering is
						// cleared so that a held direction does not carry into the restart.
						if (this.gameState.player.lives > 1) {
							this.gameState.player.lives--;
							this.gameState.hit = true;
							lastHitIndex=this.gameState.playerShadow.frame;
							GameScene.state = 10;
							GameScene.steering = 0;
							lastHitIndex=111;
							this.gameState.stopSounds();
						} else {
							 // On the last life the game ends. bestScore is replaced and saved as
							 // text only when score beats it.
							 GameScene.state = 8;
							 gameState.stopSounds();
							if (this.gameState.score > this.gameState.bestScore) {
								this.gameState.bestScore = this.gameState.score;
								scoreStore.saveScore(this.gameState.bestScore+"");
							}
							this.gameState.playSound(1);
							System.gc();
						}
					} else if (lastHitIndex != this.gameState.playerShadow.frame) {
							this.gameState.hit = false;
					}
				}

				// Collecting a coin needs overlap, the coin's bottom below the player's middle,
				// and a visible coin. Each coin adds 1 to the score and goes straight back to its
				// start row.
				for (int i = 0; i < this.gameState.coinObstacles.length; i++) {
					if (this.gameState.coinSprites[i].collidesWith(
					 this.gameState.playerFrames[0],
							this.gameState.player.x, this.gameState.player.y,true)) {
						if (this.gameState.coinObstacles[i].y
								+ this.gameState.coinSprites[i].getHeight() > this.gameState.player.y+(  this.gameState.playerFrames[0].getHeight() / 2)) {
							if (this.gameState.player.lives > 0 && this.gameState.coinSprites[i].isVisible()) {
								this.gameState.score++;
								this.gameState.coinSprites[i].setVisible(false);
								switch(i)
								{
								case 0:
									this.gameState.coinObstacles[0].type = randomInRange(15, 17);
									if (this.gameState.coinObstacles[0].type == 15)
										this.gameState.coinObstacles[0].place(this.gameState.width / 3,
												this.gameState.height / 3, 3, 5, 15,0,
												false, 0.1f);
									else
										this.gameState.coinObstacles[0].place(this.gameState.width - (this.gameState.width / 3)-10,
												this.gameState.height / 3, 3, 5, 16, 0,
												false, 0.1f);
									break;
								case 1:
									this.gameState.coinObstacles[1].type = randomInRange(15, 17);
									if (this.gameState.coinObstacles[1].type == 15)
										this.gameState.coinObstacles[1].place(this.gameState.width / 3,
												this.gameState.height / 8, 3, 5, 15, 0,
												false, 0.1f);
									else
										this.gameState.coinObstacles[1].place(this.gameState.width - (this.gameState.width / 3)-10,
												this.gameState.height / 8, 3, 5, 16, 0,
												false, 0.1f);
									break;
								}
							}
						}
					}
				}
				// A collected pickup is applied once. spawnPickup moves it to the top and hides
				// every pickup sprite, so the later passes of this loop find no visible pickup to
				// collide with.
				for (int i = 0; i < this.gameState.energySprites.length; i++) {
					if (this.gameState.energySprites[i].collidesWith(
							 this.gameState.playerFrames[0],
									this.gameState.player.x, this.gameState.player.y,true)) {
								if (this.gameState.rocket.y
										+ this.gameState.energySprites[i].getHeight() > this.gameState.player.y+(  this.gameState.playerFrames[0].getHeight() / 2)) {
									// With 0 lives the game is already over and pickups have no
									// effect.
									if (this.gameState.player.lives > 0) {
									// Pickup effects by frame: 0 starts the boost, 1 adds 100 to
									// score, 2 returns a life, up to 3.
									switch (i) {
									case 0:
										gameState.boosting = true;
										gameState.boostSeconds = 5;
										boostSpeed();
										break;
									case 1:
										gameState.score += 100;
										break;
									case 2:
										if (this.gameState.player.lives < 3)
										this.gameState.player.lives++;
										break;
									}
										spawnPickup();
									}
								}
							} 

					
				}
				
				//Explode: the lower middle of the player against the centre of the cracker
				int shooterLeft = this.gameState.player.x + this.gameState.playerFrames[0].getWidth() / 6;
				// The player box covers the middle third of its width and its lower half. A 30 ×
				// 48 sprite at (x, y) gives a box from (x + 5, y + 24), 10 wide and 24 tall.
				int shooterTop = this.gameState.player.y + this.gameState.playerFrames[0].getHeight() / 2;
				int shooterWidth = this.gameState.playerFrames[0].getWidth() / 3;
				int shooterHeight = this.gameState.playerFrames[0].getHeight() / 2;

				// The cracker box is half the cracker1Frames image each way, starting a quarter up
				// and to the left of the hazard's point. A 40 × 40 image gives a box from (x − 10,
				// y − 10), 20 by 20.
				int bombLeft = this.gameState.finishLine.x - this.gameState.cracker1Frames[0].getWidth() /4;
				int bombTop = this.gameState.finishLine.y - this.gameState.cracker1Frames[0].getHeight() /4;
				int bombWidth = this.gameState.cracker1Frames[0].getWidth() /2;
				int bombHeight = this.gameState.cracker1Frames[0].getHeight() /2 ;

				// Open-interval overlap test: boxes that only share an edge do not collide.
				boolean collided = shooterLeft + shooterWidth > bombLeft
						&& shooterTop + shooterHeight > bombTop
						&& bombLeft + bombWidth > shooterLeft
						&& bombTop + bombHeight > shooterTop;
				
				if (collided) {

					System.out.println("bombbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbomb");
						if (this.gameState.player.lives > 1) {
							this.gameState.player.lives--;
							this.gameState.hit = true;
							GameScene.state = 10;
							GameScene.steering = 0;
							this.gameState.stopSounds();
							return;
						}
							GameScene.state = 8;
							this.gameState.stopSounds();
							if (this.gameState.score > this.gameState.bestScore) {
								this.gameState.bestScore = this.gameState.score;
								scoreStore.saveScore(this.gameState.bestScore+"");
							}
							this.gameState.playSound(1);
							System.gc();
				}
			}

		 
		 /**
		  * Strips now fall at 8 and trees, lamps and houses at 5, and lamps grow faster. Coins,
		  * vehicle, pickup and hazard keep their own speeds; updateGame holds their respawns until
		  * the boost ends and normalSpeed undoes this.
		  */
		 private void boostSpeed() {
				this.gameState.lampGrowth = 0.085f;
				for (int i = 0; i < this.gameState.vehicles.length; i++)
					this.gameState.vehicles[i].speed = 8;
				for (int i = 0; i < this.gameState.treeObstacles.length; i++)
					this.gameState.treeObstacles[i].speed = 5;
				for (int i = 0; i < this.gameState.energyObstacles.length; i++)
					this.gameState.energyObstacles[i].speed = 5;
				for (int i = 0; i < this.gameState.houseObstacles.length; i++)
					this.gameState.houseObstacles[i].speed = 5;
			}
		 private void normalSpeed() {
				// Clearing boosting here also ends a boost. drawLifeLoss relies on this after a
				// lost life. A speed of 3 matches what resetGame gives these objects.
				this.gameState.boosting = false;
				this.gameState.lampGrowth = 0.025f;
				for (int i = 0; i < this.gameState.vehicles.length; i++)
					this.gameState.vehicles[i].speed = 3;
				for (int i = 0; i < this.gameState.treeObstacles.length; i++)
					this.gameState.treeObstacles[i].speed = 3;
				for (int i = 0; i < this.gameState.energyObstacles.length; i++)
					this.gameState.energyObstacles[i].speed = 3;
				for (int i = 0; i < this.gameState.houseObstacles.length; i++)
					this.gameState.houseObstacles[i].speed = 3;
			}
		 /**
		  * Advances the world once, then draws back to front: background, strips, trees, houses,
		  * pickup, lamps, hazard, coins, vehicle, hit spark, player, boost side images, sparkles
		  * and the top score bar.
		  */
		 private void drawGame(Graphics g) {
				gameState.playSound(0);
				// If this update ends a life or the game, the rest of this frame still draws the
				// play screen. The new state shows from the next paint.
				updateGame();
				g.drawImage(this.gameState.background, this.gameState.width / 2, this.gameState.height / 2,
						Graphics.VCENTER | Graphics.HCENTER);
				// The pulse steps 1.0, 1.03, 1.06, 1.09, then turns and steps back down to about
				// 1.0, turning again there.
				if (bounceScale < 1.08f && bounceUp)
					bounceScale += 0.03;
				else
					bounceUp = false;

				if (bounceScale > 1.0f && !bounceUp)
					bounceScale -= 0.03;
				else
					bounceUp = true;
				// Strips are anchored bottom-centre and scaled again every frame with scaleImage,
				// so each visible strip costs a new image per paint.
				for (int i = 0; i < this.gameState.vehicles.length; i++) {
					if (this.gameState.vehicles[i].visible)
						g.drawImage(scaleImage(this.gameState.stripImage,
								this.gameState.vehicles[i].scale,
								this.gameState.vehicles[i].scale),
								this.gameState.vehicles[i].x,
								this.gameState.vehicles[i].y, Graphics.BOTTOM | Graphics.HCENTER);
				}
				for (int i = 0; i < this.gameState.treeObstacles.length; i++) {
					if (this.gameState.treeObstacles[i].visible) {
						// Trees and houses anchor at the bottom corner nearest the road: the left
						// ones (7 and 5) at the bottom-right and the right ones at the
						// bottom-left. As they grow, they spread away from the centre.
						if (this.gameState.treeObstacles[i].type == 7)
							g.drawImage(scaleImage(
									this.gameState.houseFrames[i],
									this.gameState.treeObstacles[i].scale,
									this.gameState.treeObstacles[i].scale),
									this.gameState.treeObstacles[i].x,
									this.gameState.treeObstacles[i].y,
									Graphics.BOTTOM | Graphics.RIGHT);
					if (this.gameState.treeObstacles[i].type == 8)
						g.drawImage(scaleImage(
								this.gameState.houseFrames[i],
								this.gameState.treeObstacles[i].scale,
								this.gameState.treeObstacles[i].scale),
								this.gameState.treeObstacles[i].x,
								this.gameState.treeObstacles[i].y,
								Graphics.BOTTOM | Graphics.LEFT);
					}
				}
				for (int i = 0; i < this.gameState.houseObstacles.length; i++) {
					if (this.gameState.houseObstacles[i].visible) {
						if (this.gameState.houseObstacles[i].type == 5)
							g.drawImage(scaleImage(
									this.gameState.treeFrames[i],
									this.gameState.houseObstacles[i].scale,
									this.gameState.houseObstacles[i].scale),
									this.gameState.houseObstacles[i].x,
									this.gameState.houseObstacles[i].y,
									Graphics.BOTTOM | Graphics.RIGHT);
					if (this.gameState.houseObstacles[i].type == 6)
						g.drawImage(scaleImage(
								this.gameState.treeFrames[i],
								this.gameState.houseObstacles[i].scale,
								this.gameState.houseObstacles[i].scale),
								this.gameState.houseObstacles[i].x,
								this.gameState.houseObstacles[i].y,
								Graphics.BOTTOM | Graphics.LEFT);
					}
				}
				// The pickup sprite is rebuilt from its image file at the current scale and
				// position. The next updateGame's collision tests therefore use the size and place
				// that were drawn.
				if (this.gameState.energySprites[this.gameState.rocket.frame]
						.isVisible()) {
					this.gameState.energySprites[this.gameState.rocket.frame] = null;
					this.gameState.energySprites[this.gameState.rocket.frame] = new Sprite(
							scaleImage(
									GameScene.loadImage("object/Energy"
											+ this.gameState.rocket.frame + ".png"),
									this.gameState.rocket.scale,
									this.gameState.rocket.scale));
					this.gameState.energySprites[this.gameState.rocket.frame]
							.setPosition(this.gameState.rocket.x,
									this.gameState.rocket.y);
					this.gameState.energySprites[this.gameState.rocket.frame]
							.paint(g);
				}
				for (int i = 0; i < this.gameState.energyObstacles.length; i++) {
					if (this.gameState.energyObstacles[i].visible) {
						if (this.gameState.energyObstacles[i].type == 9)
							g.drawImage(scaleImage(
									this.gameState.lampImage,
									this.gameState.energyObstacles[i].scale,
									this.gameState.energyObstacles[i].scale),
									this.gameState.energyObstacles[i].x,
									this.gameState.energyObstacles[i].y,
									Graphics.BOTTOM | Graphics.RIGHT);
					if (this.gameState.energyObstacles[i].type == 10)
						g.drawImage(
								scaleImage(
										this.gameState.lampImage,
										this.gameState.energyObstacles[i].scale,
										this.gameState.energyObstacles[i].scale),
								this.gameState.energyObstacles[i].x,
								this.gameState.energyObstacles[i].y,
								Graphics.BOTTOM | Graphics.LEFT);
					}
				}
				// The boy image shows for the first three burst images beside the cracker. It is
				// drawn as is for a type 19 hazard, and mirrored and shifted half its width left
				// for the other type.
				if (this.gameState.finishLine.visible)
				{
					if (this.animFrame < 3)
					{
						 if(this.gameState.finishLine.type==19)
						
						g.drawImage(this.gameState.boyFrames[this.animFrame],
								this.gameState.finishLine.x,
								this.gameState.finishLine.y - (this.gameState.boyFrames[this.animFrame]
									.getHeight()/2),
								Graphics.TOP | Graphics.LEFT);
						 else//FLIP
							 g.drawImage(Image.createImage(this.gameState.boyFrames[this.animFrame], 0, 0, this.gameState.boyFrames[this.animFrame].getWidth(),
			    						this.gameState.boyFrames[this.animFrame].getHeight(), Sprite.TRANS_MIRROR),//srcImg
			    				this.gameState.finishLine.x - (this.gameState.boyFrames[this.animFrame].getWidth()/2),//x
			    				this.gameState.finishLine.y - (this.gameState.boyFrames[this.animFrame].getHeight()/2),//y
			    				Graphics.TOP | Graphics.LEFT);//anchor
					}
					// Frame 0 advances one cracker image every 2 paints and frame 1 every 3. After
					// the last image, the hazard hides and is placed at the top again, so a burst
					// that ends early removes the hazard before it reaches the player.
					switch (this.gameState.finishLine.frame) {
					case 0:
						g.drawImage(
								scaleImage(this.gameState.cracker1Frames[this.animFrame],
										this.gameState.finishLine.scale, this.gameState.finishLine.scale),
								this.gameState.finishLine.x, this.gameState.finishLine.y, Graphics.TOP| Graphics.HCENTER);
						if (this.animFrame < this.gameState.cracker1Frames.length - 1) {
							if (this.animStep > 0) {
								this.animFrame++;
								this.animStep = 0;
							} else {
								this.animStep++;
							}
						} else {
							this.animFrame = 0;
							this.gameState.finishLine.visible = false;
							spawnHazard();
						}
						break;
					case 1:
						g.drawImage(
								scaleImage(this.gameState.cracker2Frames[this.animFrame],
										this.gameState.finishLine.scale, this.gameState.finishLine.scale),
								this.gameState.finishLine.x, this.gameState.finishLine.y, Graphics.TOP| Graphics.HCENTER);
						if (this.animFrame < this.gameState.cracker2Frames.length - 1) {
							if (this.animStep > 1) {
								this.animFrame++;
								this.animStep = 0;
							} else {
								this.animStep++;
							}
						} else {
							this.animFrame = 0;
							this.gameState.finishLine.visible = false;
							spawnHazard();
						}
						break;
					}
				}
				// Coin sprites follow their records' positions and animate only while visible, and
				// the next updateGame collides with them there.
				for (int i = 0; i < this.gameState.coinSprites.length; i++) {
					if (this.gameState.coinSprites[i].isVisible()) {
						this.gameState.coinSprites[i].setPosition(this.gameState.coinObstacles[i].x, this.gameState.coinObstacles[i].y);
						this.gameState.coinSprites[i].nextFrame();
						this.gameState.coinSprites[i].paint(g);
					}
				}
				
				// The vehicle sprite is rebuilt each frame from file "vehicle (frame + 1)" at its
				// current scale, so frames 0 to 4 load files 1 to 5. Collision uses this rebuilt
				// sprite.
				if (this.gameState.vehicleSprites[this.gameState.playerShadow.frame]
						.isVisible()) {
					this.gameState.vehicleSprites[this.gameState.playerShadow.frame] = null;
					this.gameState.vehicleSprites[this.gameState.playerShadow.frame] = new Sprite(
							scaleImage(
									GameScene.loadImage("vehicle/vehicle ("
											+ (this.gameState.playerShadow.frame + 1) + ").png"),
									this.gameState.playerShadow.scale,
									this.gameState.playerShadow.scale));
					this.gameState.vehicleSprites[this.gameState.playerShadow.frame]
							.setPosition(this.gameState.playerShadow.x,
									this.gameState.playerShadow.y);
					this.gameState.vehicleSprites[this.gameState.playerShadow.frame]
							.paint(g);
				}
				// The spark marks a hit for one drawn frame. Clearing hit here lets the next
				// hit count.
				if (this.gameState.hit) {
					// The spark is centred on the player's current animation frame.
					g.drawImage(this.gameState.sparkImage,
							this.gameState.player.x
									+ (this.gameState.playerFrames[this.gameState.player.frame]
											.getWidth() / 2),
							this.gameState.player.y
									+ (this.gameState.playerFrames[this.gameState.player.frame]
											.getHeight() / 2),
							Graphics.VCENTER | Graphics.HCENTER);
					this.gameState.hit = false;
				}
				// rotateImage keeps the frame's width and height, so the top-left anchor does not
				// shift as the player leans.
				g.drawImage(
						rotateImage(
								this.gameState.playerFrames[this.gameState.player.frame],
								this.gameState.leanAngle), this.gameState.player.x,
						this.gameState.player.y, Graphics.TOP | Graphics.LEFT);
				// While boosting and turning, one side image is drawn 7 pixels below the player's
				// top: image 0 at half the player's width minus 10 from its left edge when moving
				// left, and image 1 at half the width minus 10 to the left of x when moving right.
				if (this.gameState.boosting) {
					switch (this.gameState.moveDirection) {
					case 1:
						g.drawImage(
								this.gameState.sideMirrorFrames[0],
								this.gameState.player.x
										+ (this.gameState.playerFrames[0].getWidth() / 2)
										- 10, this.gameState.player.y + 7,
								0);

						break;
					case 2:
						g.drawImage(
								this.gameState.sideMirrorFrames[1],
								this.gameState.player.x
										- (this.gameState.playerFrames[0].getWidth() / 2)
										+ 10, this.gameState.player.y + 7,
								0);
						break;
					}
				}
				
					// Each sparkle jumps to a random x on row 20 after running one paint past its
					// sequence length. All three are painted and advanced every play frame.
					if (frameTimerA > this.gameState.blueSprite.getFrameSequenceLength()) {
		                this.sprite1X = randomInRange(0, getWidth());
		                this.sprite1Y = 20;
		                frameTimerA = 0;
		            }else
		            	frameTimerA++;

		            if (frameTimerB > this.gameState.yellowSprite.getFrameSequenceLength()) {
		            	this.sprite2X = randomInRange(0, getWidth());
		            	this.sprite2Y = 20;
		                frameTimerB = 0;
		            }else
		            	frameTimerB++;
			        
		            if (frameTimerC > this.gameState.rocketSprite.getFrameSequenceLength()) {
		            	this.sprite3X = randomInRange(0, getWidth());
		            	this.sprite3Y = 20;
				        		frameTimerC = 0;
				        }else
				        	frameTimerC++;
		            this.gameState.blueSprite.setPosition(this.sprite1X, this.sprite1Y);
		            this.gameState.blueSprite.paint(g);
		            this.gameState.blueSprite.nextFrame();
		            this.gameState.yellowSprite.setPosition(this.sprite2X, this.sprite2Y);
		            this.gameState.yellowSprite.paint(g);
		            this.gameState.yellowSprite.nextFrame();
		            this.gameState.rocketSprite.setPosition(this.sprite3X, this.sprite3Y);
		            this.gameState.rocketSprite.paint(g);
		            this.gameState.rocketSprite.nextFrame();
				
				// The yellow score bar is the digit strip's height plus 5 pixels tall, and covers
				// the top of the play area.
				g.setColor(255, 255, 0);
				g.fillRect(0, 0, this.getWidth(), this.gameState.fontImage.getHeight()+5);
				g.setColor(255, 0, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.drawString("Score : ", 0, 2, 0);
				drawNumber(g, this.gameState.score, 35, 3);
				// Lives show as face icons packed leftward from 4 pixels inside the right edge.
				// With 3 lives and 16-pixel icons on a 240-pixel screen, they sit at x 220, 204
				// and 188.
				for (int i = 0; i < this.gameState.player.lives; i++) {
					g.drawImage(
							this.gameState.liveFaceIcon,
							this.gameState.width - 4 - (i + 1) * (this.gameState.liveFaceIcon.getWidth()),
							3, Graphics.TOP | Graphics.LEFT);
				}
				// One more icon is right-anchored just where the faces end, so it moves left as
				// lives are added and right as they are lost.
				g.drawImage(this.gameState.liveIcon, this.gameState.width - 4 - (this.gameState.player.lives * this.gameState.liveFaceIcon.getWidth()),
							3, Graphics.TOP | Graphics.RIGHT);
				drawSoftKeys(g);
			}
		 // action: 0 pressed, 1 repeated, 2 released
		 protected final void keyPressed(int keyCode) 
		 {
		        // Routes each key press to the handler for the current screen. The logo and splash
		        // screens ignore keys.
		        switch (GameScene.state) {
				case 3:
					handleMenuKeys(0, keyCode);
					break;
				case 6:
					handleKeyCommand(0, keyCode);
					break;
				case 4:
					handleAboutKeys(0, keyCode);
					break;
				case 5:
					handleHelpKeys(0, keyCode);
					break;
				case 13:
					handleHighScoreKeys(0, keyCode);
					break;
				case 7:
					handlePauseKeys(0, keyCode);
					break;
				case 8:
					handleGameOverKeys(0, keyCode);
					break;
				case 9:
					handleLifeLostKeys(keyCode);
					break;
				case 2:
					break;
				case 1:
					break;
				}
		    }

		    /**
		     * Releases mostly reach the same handlers with action 2. Only play and the menu act on
		     * releases, since the info and result screens respond to presses only.
		     */
		    protected final void keyReleased(int keyCode) {
				switch (GameScene.state) {
				case 3:
					handleMenuKeys(2, keyCode);
					break;
				case 6:
					handleKeyCommand(2, keyCode);
					break;
				case 4:
					handleAboutKeys(2, keyCode);
					break;
				case 5:
					handleHelpKeys(2, keyCode);
					break;
				case 13:
					handleHighScoreKeys(0, keyCode);
					break;
				case 7:
					handlePauseKeys(2, keyCode);
					break;
				case 8:
					handleGameOverKeys(2, keyCode);
					break;
				case 9:
					handleLifeLostKeys(keyCode);
					break;
				case 2:
					break;
				case 1:
					break;
				}
		    }

		    /**
		     * Repeats matter only during play. All other screens ignore held keys.
		     */
		    protected final void keyRepeated(int keyCode) {
				switch (GameScene.state) {
				case 3:
					break;
				case 6:
					handleKeyCommand(1, keyCode);
					break;
				case 2:
					break;
				case 1:
					break;
				}
		    }

			// pointer events, action: 3 pressed, 4 dragged, 5 released
			protected final void pointerDragged(int x, int y) {

				// Dragging on the menu moves the highlight with the finger. The entry under the
				// finger when it lifts is chosen in pointerReleased.
				switch (GameScene.state) {
				case 3:
					handleMenuPointer(4, x, y);
					break;
				case 4:
					handleAboutPointer(4, x, y );
					break;
				case 5:
					handleHelpPointer(4, x, y );
					break;
				case 6:
					handlePointerSteer(4, x, y);
					break;
				case 7:
					handlePausePointer(4, x, y);
					break;
				case 8:
					handleGameOverPointer(x, y);
					break;
				case 9:
					handleLifeLostPointer(x, y);
					break;
				case 2:
					break;
				case 1:
					break;
				case 13:
					handleHighScorePointer(4, x, y );
					break;
				}
			
			}
			/**
			 * Presses use action 3. Play steers on press, and the info and pause screens respond
			 * only to presses.
			 */
			protected final void pointerPressed(int x, int y) {

				switch (GameScene.state) {
				case 3:
					handleMenuPointer(3, x, y);
					break;
				case 4:
					handleAboutPointer(3, x, y );
					break;
				case 5:
					handleHelpPointer(3, x, y );
					break;
				case 6:
					handlePointerSteer(3, x, y);
					break;
				case 7:
					handlePausePointer(3, x, y);
					break;
				case 8:
					handleGameOverPointer(x, y);
					break;
				case 9:
					handleLifeLostPointer(x, y);
					break;
				case 2:
					break;
				case 1:
					break;
				case 13:
					handleHighScorePointer(3, x, y );
					break;
				}

			}
			/**
			 * Releases use action 5. The menu acts on the bar under the finger, and play returns
			 * to straight.
			 */
			protected final void pointerReleased(int x, int y) {

				switch (GameScene.state) {
				case 3:
					handleMenuPointer(5, x, y);
					break;
				case 4:
					handleAboutPointer(5, x, y);
					break;
				case 5:
					handleHelpPointer(5, x, y);
					break;
				case 6:
					handlePointerSteer(5, x, y);
					break;
				case 7:
					handlePausePointer(5, x, y);
					break;
				case 8:
					handleGameOverPointer(x, y);
					break;
				case 9:
					handleLifeLostPointer(x, y);
					break;
				case 2:
					break;
				case 1:
					break;
				case 13:
					handleHighScorePointer(5, x, y );
					break;
				}

			}
		  public final void run() {

				// This loop never returns. Every counter advances per paint, except the one-second
				// boost countdown, and after each paint the loop sleeps 40 ms: about 25 paints a
				// second, a phone's pace. Each repaint waits for the last paint to be served:
				// MicroEmulator's repaint can throw and end this thread when called while its
				// event thread is taking the last paint off the queue.
				while (true) {
					repaint();
					serviceRepaints();
					try {
						Thread.sleep(40);
					} catch (InterruptedException ie) {
					}
				}
			}
	/**
	 * A press on the pause icon's area at the bottom-right pauses. Any other press steers toward
	 * its half of the screen, and lifting the finger goes straight. A press exactly on centerX
	 * leaves steering as it was.
	 */
	private void handlePointerSteer(int action, final int x_, final int y_) {
		if (action == 3) {
			if (isInsideRect(gameState.width - gameState.pauseButton.getWidth(), gameState.height - gameState.pauseButton.getHeight(),
					gameState.pauseButton.getWidth(), gameState.pauseButton.getHeight(), x_, y_)) {
				GameScene.state = 7;
				gameState.stopSounds();
			} else {
				if (x_ < gameState.centerX)
					GameScene.steering = 1;
				if (x_ > gameState.centerX)
					GameScene.steering = 2;
			}
		}
		if (action == 5)
			GameScene.steering = 0;
	}

	private void handleKeyCommand(int action, int keyCode) {
		// getGameAction turns the device key code into a game action such as LEFT or RIGHT, so
		// arrows and their number-pad equivalents steer alike.
		int gameAction = getGameAction(keyCode);
		// right soft key pauses
		if (action == 0 && keyCode == -7) {
			GameScene.state = 7;
			gameState.stopSounds();
		}
		// Steering holds from press to release. Pressing the other arrow while one is held
		// overrides it, and releasing either one clears it.
		if (action == 0) {
			switch (gameAction) {
			case Canvas.LEFT:
				GameScene.steering = 1;
				break;
			case Canvas.RIGHT:
				GameScene.steering = 2;
				break;
			}
		}
		if (action == 2) {
			switch (gameAction) {
			case Canvas.LEFT:
				GameScene.steering = 0;
				return;
			case Canvas.RIGHT:
				GameScene.steering = 0;
				break;
			}
		}
	}

	/**
	 * A press of −7, the key under the right-hand Back label, returns to the menu with Start
	 * highlighted.
	 */
	private void handleAboutKeys(int action, int keyCode) {
		if (action == 0 && keyCode == -7) {
			GameScene.state = 3;
			gameState.menuIndex = 1;
		}
	}

	/**
	 * Returns to the menu on −7, like the other info screens.
	 */
	private void handleHighScoreKeys(int action, int keyCode) {
		if (keyCode == -7) {
			GameScene.state = 3;
			gameState.menuIndex = 1;
		}
	}

	/**
	 * Any key use on the menu turns touchMode off, so the play screen shows a Pause label instead
	 * of the pause icon.
	 */
	private void handleMenuKeys(int action, int keyCode) {
		gameState.touchMode = false;
		int gameAction = getGameAction(keyCode);
		if (action == 0) {
			switch (gameAction) {
			case Canvas.UP:
				// Moving from an entry keeps menuIndex within 1 to 6; with none highlighted (0), Up
				// leaves it so.
				if (gameState.menuIndex > 1)
					gameState.menuIndex--;
				break;
			// Down stops at 6, the last entry. From 0 it goes to entry 1.
			case Canvas.DOWN:
				if (gameState.menuIndex != 6)
					gameState.menuIndex++;
				break;
			// Start resets the round before play begins. Sound toggles in place. Exit ends the
			// MIDlet at once.
			case Canvas.FIRE:
				switch (gameState.menuIndex) {
				case 1:
					GameScene.state = 6;
					gameState.menuIndex = 0;
					resetGame();
					break;
				case 2:
					GameScene.state = 4;
					break;
				case 3:
					GameScene.state = 13;
					break;
				case 4:
					gameState.soundEnabled = !gameState.soundEnabled;
					break;
				case 5:
					GameScene.state = 5;
					gameState.menuIndex = 0;
					break;
				case 6:
					midlet.notifyDestroyed();
					break;
				}
				break;
			}
		}
	}

	/**
	 * Same Back behaviour as the About screen.
	 */
	private void handleHelpKeys(int action, int keyCode) {
		if (action == 0 && keyCode == -7) {
			GameScene.state = 3;
			gameState.menuIndex = 1;
		}
	}

	/**
	 * −7, under the Resume label, returns to play with the world untouched. −6 goes to the menu,
	 * which the left-hand label names, and drops the round by resetting it.
	 */
	private void handlePauseKeys(int action, int keyCode) {
		if (action == 0) {
			if (keyCode == -7)
				GameScene.state = 6;
			if (keyCode == -6) {
				GameScene.state = 3;
				resetGame();
				System.gc();
			}
		}
	}

	/**
	 * −7 (Retry) starts a fresh round straight away, and −6 goes to the menu. Both reset the round
	 * first.
	 */
	private void handleGameOverKeys(int action, int keyCode) {
		if (action == 0) {
			if (keyCode == -7) {
				GameScene.state = 6;
				gameState.stopSounds();
				resetGame();
			}
			if (keyCode == -6) {
				gameState.stopSounds();
				GameScene.state = 3;
				resetGame();
			}
		}
	}

	private void handleLifeLostKeys(int keyCode) {
		if (keyCode == -6) {
			GameScene.state = 3;
			gameState.stopSounds();
			resetGame();
		}
	}

	/**
	 * A black box on the bottom bar with "Back" right-aligned 5 pixels from the edge. The info
	 * screens' pointer handlers test an area half a menu width wide at the same corner.
	 */
	private void drawBackButton(Graphics g) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		label = "Back";
		g.setColor(0, 0, 0);
		g.fillRect(gameState.width - gameState.menuWidth / 2, gameState.height - gameState.barHeight, gameState.width, gameState.barHeight);
		g.setColor(255, 255, 255);
		g.drawString(label, gameState.width - 5, gameState.height - gameState.barHeight, Graphics.TOP | Graphics.RIGHT);
		label = null;
	}

	/**
	 * The bottom bar depends on the state. Outside play it is a black bar with Menu on the left,
	 * plus Retry on game over or Resume on pause at the right. In play there is no bar, only the
	 * pause icon or a black Pause label.
	 */
	private void drawSoftKeys(Graphics g) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.setColor(0, 0, 0);
		if (GameScene.state != 6)
			g.fillRect(0, gameState.height - gameState.barHeight, gameState.width, gameState.barHeight);
		g.setColor(255, 255, 255);
		label = "";
		if (GameScene.state != 6) {
			label = "Menu";
			g.drawString(label, 5, gameState.height - gameState.barHeight, Graphics.TOP | Graphics.LEFT);
		}
		if (GameScene.state == 8) {
			label = "Retry";
			g.drawString(label, gameState.width - 5, gameState.height - gameState.barHeight, Graphics.TOP | Graphics.RIGHT);
		}
		if (GameScene.state == 7) {
			label = "Resume";
			g.drawString(label, gameState.width - 5, gameState.height - gameState.barHeight, Graphics.TOP | Graphics.RIGHT);
		}
		if (GameScene.state == 6) {
			// touch users get a pause icon, key users a soft key label
			if (gameState.touchMode) {
				g.drawImage(gameState.pauseButton, gameState.width - gameState.pauseButton.getWidth(),
						gameState.height - gameState.pauseButton.getHeight(), Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(0, 0, 0);
				label = "Pause";
				g.drawString(label, gameState.width - 5, gameState.height - gameState.barHeight, Graphics.TOP | Graphics.RIGHT);
			}
		}
		label = null;
	}

	/**
	 * Only a press inside the Back area counts. Drags and releases are ignored.
	 */
	private void handleAboutPointer(int action, int x, int y) {
		if (action == 3 && isInsideRect(gameState.width - gameState.menuWidth / 2, gameState.height - gameState.barHeight - 5,
				gameState.menuWidth / 2, gameState.barHeight, x, y)) {
			GameScene.state = 3;
			gameState.menuIndex = 1;
		}
	}

	private void handleHighScorePointer(int action, int x, int y) {
		if (action == 3 && isInsideRect(gameState.width - gameState.menuWidth / 2, gameState.height - gameState.barHeight - 5,
				gameState.menuWidth / 2, gameState.barHeight, x, y)) {
			GameScene.state = 3;
			gameState.menuIndex = 1;
		}
	}

	/**
	 * Press and drag only move the highlight, set to 0 when the finger is outside every bar. The
	 * release acts on the bar under the finger, so sliding off a bar before lifting cancels. The
	 * hit areas use the bars' tops and width but are only barHeight tall, 4 pixels shorter than
	 * the drawn bars.
	 */
	private void handleMenuPointer(int action, int x, int y) {
		gameState.touchMode = true;
		if (action == 3 || action == 4) {
			if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY - gameState.barHeight / 2 * 9 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				gameState.menuIndex = 1;
			else if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY - gameState.barHeight / 2 * 5 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				gameState.menuIndex = 2;
			else if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY - gameState.barHeight / 2 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				gameState.menuIndex = 3;
			else if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY + gameState.barHeight / 2 * 3 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				gameState.menuIndex = 4;
			else if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY + gameState.barHeight / 2 * 7 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				gameState.menuIndex = 5;
			else if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY + gameState.barHeight / 2 * 11 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				gameState.menuIndex = 6;
			else
				gameState.menuIndex = 0;
		}
		// The highlight is cleared before acting, so the menu shows no selection when it is next
		// drawn.
		if (action == 5) {
			gameState.menuIndex = 0;
			if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY - gameState.barHeight / 2 * 9 - 10, gameState.menuWidth, gameState.barHeight, x, y)) {
				GameScene.state = 6;
				resetGame();
			}
			if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY - gameState.barHeight / 2 * 5 - 10, gameState.menuWidth, gameState.barHeight, x, y)) {
				GameScene.state = 4;
				resetGame();
			}
			if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY - gameState.barHeight / 2 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				GameScene.state = 13;
			if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY + gameState.barHeight / 2 * 3 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				gameState.soundEnabled = !gameState.soundEnabled;
			if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY + gameState.barHeight / 2 * 7 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				GameScene.state = 5;
			if (isInsideRect(gameState.centerX - gameState.menuWidth / 2, gameState.centerY + gameState.barHeight / 2 * 11 - 10, gameState.menuWidth, gameState.barHeight, x, y))
				midlet.notifyDestroyed();
		}
	}

	private void handleHelpPointer(int action, int x, int y) {
		if (action == 3 && isInsideRect(gameState.width - gameState.menuWidth / 2, gameState.height - gameState.barHeight - 5,
				gameState.menuWidth / 2, gameState.barHeight, x, y)) {
			GameScene.state = 3;
			gameState.menuIndex = 1;
		}
	}

	/**
	 * The right area resumes with the world untouched. The left area goes to the menu with a reset
	 * round and Start highlighted.
	 */
	private void handlePausePointer(int action, int x, int y) {
		if (action == 3) {
			if (isInsideRect(gameState.width - gameState.menuWidth / 2, gameState.height - gameState.barHeight - 5,
					gameState.menuWidth / 2, gameState.barHeight, x, y))
				GameScene.state = 6;
			if (isInsideRect(0, gameState.height - gameState.barHeight - 5, gameState.menuWidth / 2, gameState.barHeight, x, y)) {
				GameScene.state = 3;
				resetGame();
				gameState.menuIndex = 1;
				System.gc();
			}
		}
	}

	/**
	 * The pointer callbacks pass no action here, so press, drag and release all count. The left
	 * area goes to the menu, and the right area retries with a fresh round.
	 */
	private void handleGameOverPointer(int x, int y) {
		if (isInsideRect(0, gameState.height - gameState.barHeight - 5, gameState.menuWidth / 2, gameState.barHeight, x, y)) {
			GameScene.state = 3;
			resetGame();
			gameState.menuIndex = 1;
		}
		if (isInsideRect(gameState.width - gameState.menuWidth / 2, gameState.height - gameState.barHeight - 5,
				gameState.menuWidth / 2, gameState.barHeight, x, y)) {
			GameScene.state = 6;
			gameState.stopSounds();
			resetGame();
		}
	}

	private void handleLifeLostPointer(int x, int y) {
		if (isInsideRect(0, gameState.height - gameState.barHeight - 5, gameState.menuWidth / 2, gameState.barHeight, x, y)) {
			GameScene.state = 3;
			gameState.stopSounds();
			resetGame();
			gameState.menuIndex = 1;
		}
	}

	/**
	 * Comparisons are strict, so a point on any edge is outside. A rectangle starting at left 0
	 * can therefore never contain x 0.
	 */
	private static boolean isInsideRect(int left, int top, int width, int height, int px, int py) {
		if (px > left && px < left + width && py > top && py < top + height) {
			return true;
		}
		return false;
	}

	// rotates around the image centre using 8.8 fixed point, edge pixels are clamped
	private static Image rotateImage(Image image, float angle) {
		// Reads every source pixel once, then fills every target pixel by looking back into the
		// source. The result has no holes and keeps the original width and height.
		int width = image.getWidth();
		int height = image.getHeight();
		int[] source = new int[width * height];
		image.getRGB(source, 0, width, 0, 0, width, height);
		int[] target = new int[width * height];
		// The angle is in degrees. drawGame passes leanAngle, which stays between -20 and 20 in
		// steps of 5.
		double radians = angle * Math.PI / 180.0;
		float sin = (float) Math.sin(radians);
		float cos = (float) Math.cos(radians);
		// sin and cos become 8.8 fixed point. For 20 degrees, sin 0.342 gives 87 and cos 0.940
		// gives 240.
		int sinFixed = (int) (256.0F * sin);
		int cosFixed = (int) (256.0F * cos);
		// dx and dy are offsets from the image centre. For a 30-pixel-wide image, dx runs from −15
		// to 14.
		int dy = -(height >> 1);
		for (int row = 0; row < height; row++) {
			int dx = -(width >> 1);
			for (int col = 0; col < width; col++) {
				// The products are shifted right by 8 to drop the fixed-point fraction. An
				// arithmetic shift rounds toward negative infinity, so negative offsets lean one
				// pixel further out.
				int rotatedX = dx * cosFixed + dy * sinFixed >> 8;
				int rotatedY = -dx * sinFixed + dy * cosFixed >> 8;
				int srcX = rotatedX + (width >> 1);
				int srcY = rotatedY + (height >> 1);
				// Clamping fills the corners uncovered by rotation with copies of edge pixels, not
				// with transparency.
				if (srcX < 0)
					srcX = 0;
				if (srcY < 0)
					srcY = 0;
				if (srcX > width - 1)
					srcX = width - 1;
				if (srcY > height - 1)
					srcY = height - 1;
				target[col + row * width] = source[srcX + srcY * width];
				dx++;
			}
			dy++;
		}
		// createRGBImage is passed true, so the alpha of each source pixel is kept, including
		// transparent areas.
		return Image.createRGBImage(target, width, height, true);
	}

	// nearest neighbour scaling with integer error accumulation
	private static Image scaleImage(Image image, double scaleX, double scaleY) {
		int width = image.getWidth();
		int height = image.getHeight();
		// Sizes truncate toward zero. Scale 0.15 of a 40-pixel image gives 6 pixels. Both new
		// sizes must be at least 1, since they are used as divisors below.
		int newWidth = (int) (scaleX * width);
		int newHeight = (int) (scaleY * height);
		int[] source = new int[height * width];
		image.getRGB(source, 0, width, 0, 0, width, height);
		int[] target = new int[newWidth * newHeight];
		// Each target row moves sourceIndex forward by exactly width, through colStep per pixel
		// plus colRemainder carries, so rowSkip adds the remaining whole rows. Scaling 40 rows to
		// 10 steps 4 rows, adding 3 after the one just walked.
		int rowSkip = height / newHeight * width - width;
		int rowRemainder = height % newHeight;
		int colStep = width / newWidth;
		int colRemainder = width % newWidth;
		int targetIndex = 0;
		int sourceIndex = 0;
		int rowError = 0;
		// When enlarging, height / newHeight is 0 and rowSkip is −width, so the row repeats unless
		// a carry moves it down. Scale 1.03 on a 40-row image gives 41 rows, and the remainder 40
		// carries on 40 of the 41 target rows, so one source row appears twice.
		for (int row = newHeight; row > 0; row--) {
			int colError = 0;
			for (int col = newWidth; col > 0; col--) {
				target[targetIndex++] = source[sourceIndex];
				sourceIndex += colStep;
				// colError collects the fraction of a source column per target pixel. Every
				// newWidth of it moves one extra column, which spreads the leftover columns evenly
				// across the row.
				if ((colError += colRemainder) >= newWidth) {
					colError -= newWidth;
					sourceIndex++;
				}
			}
			sourceIndex += rowSkip;
			if ((rowError += rowRemainder) >= newHeight) {
				rowError -= newHeight;
				sourceIndex += width;
			}
		}
		return Image.createRGBImage(target, newWidth, newHeight, true);
	}

	// digits are drawn from a strip of ten glyphs; always placed at (35, 3)
	private void drawNumber(Graphics g, int number, int x, int y) {
		// Each character's code minus 48, the code for '0', picks a tenth of fontImage. With a
		// 100-pixel strip, digit 7 is drawn from x 70, 10 pixels wide.
		String digits = number + "";
		for (int i = 0; i < digits.length(); i++) {
			char digit = digits.charAt(i);
			// Digits are placed one glyph width apart, from left to right.
			g.drawRegion(gameState.fontImage, (digit - 48) * gameState.fontImage.getWidth() / 10, 0, gameState.fontImage.getWidth() / 10,
					gameState.fontImage.getHeight(), 0, 35 + i * gameState.fontImage.getWidth() / 10, 3, 0);
		}
	}

	// value between the two bounds, the second one excluded
	private static int randomInRange(int from, int to) {
		if (from < to) {
			// The upper bound is excluded, so randomInRange(15, 17) returns 15 or 16 and
			// randomInRange(0, 5) returns 0 to 4.
			return from + random.nextInt(Math.abs(to - from));
		}
		// With from > to the result lies in (to, from]. Equal bounds make nextInt(0) throw
		// IllegalArgumentException, so callers must pass different bounds.
		return from - random.nextInt(Math.abs(to - from));
	}

}
