/*
 * Loads and holds the game's images, sprites, menu units and two MIDI players, along with speed,
 * score, life, pause and menu fields that other code reads and changes. loadAssets must run before
 * any of these fields are used. It fills the image arrays, builds the Unit holders, calls
 * createSprites and then makes the players. loadImage resolves every resource path from the root
 * and turns a failed read into null. playSound and stopSounds share the sounds array: stopping
 * leaves players not STARTED, so the next playSound swaps in a fresh player before starting it.
 */
package pack;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameAssets {
	/**
	 * These counters are static, so every instance shares one copy and code can read them without
	 * an instance, unlike canvasWidth and canvasHeight.
	 */
	static int screenWidth = 0;
	static int screenHeight = 0;
	// The screen shown, as GameScene.state, and the steering input, as GameScene.steering
	static int frameCounter = 0;
	static int spawnCounter = 0;
	/**
	 * Slot 0 holds the bg.mid player and slot 1 the go.mid player; loadAssets creates the array.
	 */
	private Player[] sounds;
	float gravity = 0.03F;
	float vehicleSpeed = 0.02F;
	float coinSpeed = 0.02F;
	float energySpeed = 0.02F;
	float rocketSpeed = 0.02F;
	Unit gameOverPanel;
	boolean soundEnabled = true;

	Image[] playerFrames;
	Image backgroundImage;
	int scrollOffset = 0;
	Image stripImage;
	float playerSpeed = 0.025F;
	float scrollSpeed = 0.04F;
	Sprite[] vehicleSprites;
	Sprite[] coinSprites;
	Sprite[] energySprites;
	int tickCounter = 0;
	Image[] steerImages;
	boolean isPaused = false;
	boolean isGameOver = false;
	int lifeCount = 0;
	int scoreValue = 0;
	int levelValue = 0;
	Image scoreIcon;
	Image liveIcon;
	Image liveFaceIcon;
	Image fontImage;
	Image[] buttonImages;
	Image pauseButtonImage;
	Image sparkImage;
	Unit[] menuItems;
	Unit[] helpItems;
	Unit[] scoreItems;
	Unit[] levelItems;
	Unit[] hudItems;
	int selectedIndex = 0;
	Unit mainMenuPanel;
	Unit optionsPanel;
	Unit pausePanel;
	int animIndex = 0;
	Image[] treeImages;
	Image[] houseImages;
	Image lampImage;
	int canvasWidth;
	int canvasHeight;
	int pauseState = 0;
	int gameMode = 2;
	int timer = 0;
	int menuState = 0;
	int steerState = 0;
	Image[] cracker1Frames;
	Image[] cracker2Frames;
	Sprite rocketSprite;
	Sprite blueSprite;
	Sprite yellowSprite;
	Image[] boyFrames;

	public final void loadAssets() {
		this.backgroundImage = loadImage("bg.jpg");
		this.stripImage = loadImage("strip.png");
		this.fontImage = loadImage("font.png");

		this.playerFrames = new Image[4];
		for (int i = 0; i < this.playerFrames.length; i++) {
			// Files are numbered from 1, so i = 0 loads "/player/player (1).png" and i = 3 loads
			// "/player/player (4).png"; the other loops below follow the same scheme.
			this.playerFrames[i] = loadImage("/player/player (" + (i + 1) + ").png");
		}

		this.treeImages = new Image[3];
		for (int i = 0; i < this.treeImages.length; i++) {
			this.treeImages[i] = loadImage("/object/tree (" + (i + 1) + ").png");
		}

		this.houseImages = new Image[3];
		for (int i = 0; i < this.houseImages.length; i++) {
			this.houseImages[i] = loadImage("/object/house (" + (i + 1) + ").png");
		}

		this.cracker1Frames = new Image[8];
		for (int i = 0; i < this.cracker1Frames.length; i++) {
			this.cracker1Frames[i] = loadImage("cracker1 (" + (i + 1) + ").png");
		}

		this.cracker2Frames = new Image[8];
		for (int i = 0; i < this.cracker2Frames.length; i++) {
			this.cracker2Frames[i] = loadImage("cracker2 (" + (i + 1) + ").png");
		}

		this.boyFrames = new Image[3];
		for (int i = 0; i < this.boyFrames.length; i++) {
			this.boyFrames[i] = loadImage("boy (" + (i + 1) + ").png");
		}

		this.steerImages = new Image[2];
		this.steerImages[0] = loadImage("player/lm.png");
		this.steerImages[1] = loadImage("player/rm.png");

		this.lampImage = loadImage("/object/slamp.png");
		this.scoreIcon = loadImage("score.png");
		this.liveIcon = loadImage("live.png");
		this.liveFaceIcon = loadImage("liveface.png");
		this.pauseButtonImage = loadImage("/buttons/pausebtn.png");
		this.sparkImage = loadImage("spark.png");

		this.buttonImages = new Image[12];
		this.buttonImages[0] = loadImage("/buttons/start (1).png");
		this.buttonImages[1] = loadImage("/buttons/start (2).png");
		this.buttonImages[2] = loadImage("/buttons/playbtn.png");
		this.buttonImages[3] = loadImage("/buttons/backbtn.png");
		this.buttonImages[4] = loadImage("/buttons/helpbtn.png");
		this.buttonImages[5] = loadImage("/buttons/exitbtn.png");
		this.buttonImages[6] = loadImage("/buttons/menubtn.png");
		this.buttonImages[7] = loadImage("/buttons/replaybtn.png");
		this.buttonImages[8] = loadImage("/buttons/soundonbtn.png");
		this.buttonImages[9] = loadImage("/buttons/soundoffbtn.png");
		this.buttonImages[10] = loadImage("/buttons/aboutusbtn.png");
		this.buttonImages[11] = loadImage("/buttons/highscorebtn.png");

		this.mainMenuPanel = new Unit();
		this.menuItems = new Unit[2];
		this.optionsPanel = new Unit();
		this.helpItems = new Unit[2];
		this.scoreItems = new Unit[3];
		this.levelItems = new Unit[3];
		this.hudItems = new Unit[5];
		this.pausePanel = new Unit();

		for (int i = 0; i < this.menuItems.length; i++) {
			this.menuItems[i] = new Unit();
		}
		for (int i = 0; i < this.hudItems.length; i++) {
			this.hudItems[i] = new Unit();
		}
		for (int i = 0; i < this.levelItems.length; i++) {
			this.levelItems[i] = new Unit();
		}
		for (int i = 0; i < this.scoreItems.length; i++) {
			this.scoreItems[i] = new Unit();
		}
		this.optionsPanel = new Unit();
		this.pausePanel = new Unit();
		this.helpItems[0] = new Unit();
		this.helpItems[1] = new Unit();
		this.gameOverPanel = new Unit();

		createSprites();

		// A failure is only printed, so sounds may be left partly null; playSound and stopSounds
		// skip a missing player.
		try {
			// If the first createPlayer throws, the second is never reached, so both slots stay
			// null.
			this.sounds = new Player[2];
			this.sounds[0] = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/bg.mid"), "audio/midi");
			this.sounds[1] = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/go.mid"), "audio/midi");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}

	}

	private void createSprites() {
		this.vehicleSprites = new Sprite[5];
		this.coinSprites = new Sprite[2];
		this.energySprites = new Sprite[3];

		for (int i = 0; i < this.vehicleSprites.length; i++) {
			// This constructor uses the whole image as a single frame.
			this.vehicleSprites[i] = new Sprite(loadImage("/vehicle/vehicle (" + (i + 1) + ").png"));
		}

		// Each image is split into 16x16 frames, so its width and height must be multiples of 16
		// or the Sprite constructor throws IllegalArgumentException. Each coin loads its own image
		// and keeps its own frame state.
		this.coinSprites[0] = new Sprite(loadImage("coin.png"), 16, 16);
		this.coinSprites[1] = new Sprite(loadImage("coin.png"), 16, 16);

		for (int i = 0; i < this.energySprites.length; i++) {
			this.energySprites[i] = new Sprite(loadImage("/object/Energy" + i + ".png"));
		}

		this.rocketSprite = new Sprite(loadImage("rocket.png"), 130, 200);
		// Every frame is listed twice, so each image frame lasts for two nextFrame steps. The 36
		// entries cover frames 0 to 17, so rocket.png must hold at least 18 frames of 130x200.
		int[] rocketFrames = new int[]{0,0,1,1,2,2,3,3,4,4,5,5,6,6,7,7,8,8,9,9,10,10,11,11,12,12,13,13,14,14,15,15,16,16,17,17};
		this.rocketSprite.setFrameSequence(rocketFrames);

		this.blueSprite = new Sprite(loadImage("blue.png"), 205, 191);
		this.yellowSprite = new Sprite(loadImage("yellow.png"), 205, 191);
		int[] fireFrames = new int[]{0,0,1,1,2,2,3,3,4,4,5,5,6,6,7,7,8,8,9,9};
		this.blueSprite.setFrameSequence(fireFrames);
		this.yellowSprite.setFrameSequence(fireFrames);
		// setFrame takes an index into the frame sequence: index 6 shows image frame 3. The yellow
		// sprite therefore runs six steps ahead of the blue one, which starts at index 0.
		this.yellowSprite.setFrame(6);
	}

	/**
	 * Id 0 plays bg.mid and id 1 plays go.mid; any other id, or a player that loadAssets could not
	 * make, does nothing.
	 */
	public final void playSound(int id) {
		try {
			if (!soundEnabled) return;

			switch (id) {
			case 0:
				// A player that is not STARTED is replaced before starting, and closed once its
				// replacement is made, so a failed replacement leaves it in place
				if (this.sounds[0] == null) break;
				if (this.sounds[0].getState() != Player.STARTED) {
					Player old = this.sounds[0];
					this.sounds[0] = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/bg.mid"), "audio/midi");
					old.close();
				}
				// Calling start on a player that is already STARTED leaves it playing, so repeated
				// calls do not restart the tune.
				this.sounds[0].start();
				break;
			case 1:
				if (this.sounds[1] == null) break;
				if (this.sounds[1].getState() != Player.STARTED) {
					Player old = this.sounds[1];
					this.sounds[1] = Manager.createPlayer(this.getClass().getResourceAsStream("/sound/go.mid"), "audio/midi");
					old.close();
				}
				this.sounds[1].start();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public final void stopSounds() {
		try {
			// Both players are stopped before either is deallocated, and a MediaException from any
			// call skips the calls after it. Afterwards neither player is STARTED, so the next
			// playSound builds a new one.
			if (this.sounds[0] != null) this.sounds[0].stop();
			if (this.sounds[1] != null) this.sounds[1].stop();
			if (this.sounds[0] != null) this.sounds[0].deallocate();
			if (this.sounds[1] != null) this.sounds[1].deallocate();
		} catch (MediaException e) {
			e.printStackTrace();
		}

	}

	public static Image loadImage(String path) {
		try {
			// A missing leading slash is added so the path resolves from the resource root:
			// "coin.png" becomes "/coin.png" and "player/lm.png" becomes "/player/lm.png".
			if (path.charAt(0) != '/') {
				path = "/" + path;
			}

			return Image.createImage(path);
		} catch (IOException e) {
			// A resource that cannot be read yields null, and loadAssets stores that value without
			// checking it.
			return null;
		}
	}
}
