package pack;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/*Holds the game state values and loads the game's images, sprites and sounds*/
public final class GameScene {

    //PRESENT MAIN STATE OF THE GAME
    static int state = 0;
    /**
     * Static like state, so the value is shared by every GameScene instance.
     */
    static int steering = 0;
    int width = 0;
    int height = 0;
    int centerX = 0;
    int centerY = 0;
    int lineHeight = 0;
    int charWidth = 0;
    int menuWidth = 0;
    int barHeight = 0;
    int laneCount = 0;
    int moveDirection;
    int leanAngle;
	int score = 0;
    int boostSeconds = 2;
    int bestScore = 0;
    float vehicleGrowth = 0.025F;
    float stripGrowth = 0.04F;
    float treeGrowth = 0.02F;
    float houseGrowth = 0.02F;
    float pickupGrowth = 0.02F;
    float lampGrowth = 0.02F;
    
    //Sound flags; sounds are only played while soundEnabled is set
    boolean muted = false;
    /**
     * playSound checks only soundEnabled; muted is not read in this class.
     */
    boolean soundEnabled = true;

    boolean hit = false;
    boolean boosting = false;

    //Highlighted menu entry, 1 to 6; 0 highlights nothing
    int menuIndex = 0;
    //Set by a touch on the menu, cleared by a key there; in game it shows the pause icon
    boolean touchMode = false;

    //Player frames
    Image playerFrames[];
    //The game background
    Image background;
    Image stripImage;
    Image fontImage;
    //TREE FRAMES
    Image treeFrames[];
    //House Frames
    Image houseFrames[];
	//Street Light Image 
    Image lampImage;
    Image sparkImage;
	//Pause button icon
    Image pauseButton;
    Image liveIcon;
    Image liveFaceIcon;

    Obstacle player;
    Obstacle playerShadow;
    Obstacle vehicles[];
    Obstacle coinObstacles[];
    Obstacle houseObstacles[];
    Obstacle treeObstacles[];
    Obstacle energyObstacles[];
    Obstacle rocket;

    //ROCKET SPRITE
    Sprite rocketSprite;
    Sprite blueSprite;
    Sprite yellowSprite;
    //VEHICLE SPRITES
    Sprite vehicleSprites[];
    //COIN SPRITES
    Sprite coinSprites[];
    //ENERGY SPRITES
	Sprite energySprites[];

    //SOUND PLAYERS
    private Player sounds[];

	//CRACKER 1 FRAMES
    Image cracker1Frames[];
    //CRACKER 2 FRAMES
    Image cracker2Frames[];
    //BOY FRAMES
    Image boyFrames[];
    //SIDE MIRROR FRAMES
    Image sideMirrorFrames[];
    Obstacle finishLine;

    float hazardGrowth = 0.03F;

    /*Loading Assets*/
    public final void loadResources() {
		//Load up all the assets
        background = loadImage("bg.jpg");
        stripImage = loadImage("strip.png");
        fontImage = loadImage("font.png");

        //Load the player frames
        playerFrames = new Image[4];
        for (int i = 0; i < playerFrames.length; i++) {
            // Frames are numbered from 1, so index 0 loads "/player/player (1).png".
            playerFrames[i] = loadImage("/player/player (" + (i + 1) + ").png");
        }
        //Create the tree frames, all using the same image
        treeFrames = new Image[3];
        for (int i = 0; i < treeFrames.length; i++) {
            // All three entries load the same file, each through its own createImage call.
            treeFrames[i] = loadImage("/object/tree (3).png");
        }

        //Create the house frames, all using the same image
        houseFrames = new Image[3];
        for (int i = 0; i < houseFrames.length; i++) {
            houseFrames[i] = loadImage("/object/house (3).png");
        }

        //CRACKER 1
        cracker1Frames = new Image[8];
        for (int i = 0; i < cracker1Frames.length; i++) {
            // The relative name gets a leading slash in loadImage, so "cracker1 (1).png" becomes
            // "/cracker1 (1).png".
            cracker1Frames[i] = loadImage("cracker1 (" + (i + 1) + ").png");
        }
        //CRACKER 2
        cracker2Frames = new Image[8];
        for (int i = 0; i < cracker2Frames.length; i++) {
            cracker2Frames[i] = loadImage("cracker2 (" + (i + 1) + ").png");
        }

        //BOY
        boyFrames = new Image[3];
        for (int i = 0; i < boyFrames.length; i++) {
            boyFrames[i] = loadImage("boy (" + (i + 1) + ").png");
        }

        //SIDE MIRROR
        sideMirrorFrames = new Image[2];
        sideMirrorFrames[0] = loadImage("player/lm.png");
        sideMirrorFrames[1] = loadImage("player/rm.png");

		//Load The Street lamp image 
        //LAMP
        lampImage = loadImage("/object/slamp.png");
        //LIFE
        liveIcon = loadImage("live.png");
        //LIVEFACE
        liveFaceIcon = loadImage("liveface.png");
        //Pause
        pauseButton = loadImage("pausebtn.png");

        //SPARK
        sparkImage = loadImage("spark.png");

        // OBJECTS

        player = new Obstacle();

        vehicles = new Obstacle[5];
        playerShadow = new Obstacle();

        coinObstacles = new Obstacle[2];
        houseObstacles = new Obstacle[3];
        treeObstacles = new Obstacle[3];
        energyObstacles = new Obstacle[5];
        rocket = new Obstacle();

        for (int i = 0; i < vehicles.length; i++) {
            vehicles[i] = new Obstacle();
        }
        for (int i = 0; i < energyObstacles.length; i++) {
            energyObstacles[i] = new Obstacle();
        }
        for (int i = 0; i < treeObstacles.length; i++) {
            treeObstacles[i] = new Obstacle();
        }
        for (int i = 0; i < houseObstacles.length; i++) {
            houseObstacles[i] = new Obstacle();
        }
        coinObstacles[0] = new Obstacle();
        coinObstacles[1] = new Obstacle();

        //FINISHLINE
        finishLine = new Obstacle();

        // Sprites are built after the obstacle objects.
        loadSprites();

        //Sound Assets
        //SOUND LOADING
        try {
			//Create the sound players
            sounds = new Player[2];
            //CREATING SOUND (0)
            sounds[0] = Manager.createPlayer(getClass().getResourceAsStream("/sound/bg.mid"), "audio/midi");
            //CREATING SOUND (1)
            sounds[1] = Manager.createPlayer(getClass().getResourceAsStream("/sound/go.mid"), "audio/midi");
        } catch (IOException ioe) {
        } catch (MediaException me) {
        }
    }

    /*LOADING SPRITES*/
    //Load all the sprites present in the game
    private void loadSprites() {
        vehicleSprites = new Sprite[5];
        coinSprites = new Sprite[2];
        energySprites = new Sprite[3];
        
		//VEHICLE
        for (int i = 0; i < vehicleSprites.length; i++) {
            // Loads "/vehicle/vehicle (1).png" through "(5).png", one sprite per vehicle slot.
            vehicleSprites[i] = new Sprite(loadImage("/vehicle/vehicle (" + (i + 1) + ").png"));
        }

        //COIN
        coinSprites[0] = new Sprite(loadImage("coin.png"), 8, 8);
        // Two sprites from separate loads of the same image, so each keeps its own frame and
        // position.
        coinSprites[1] = new Sprite(loadImage("coin.png"), 8, 8);
        //ENERGY
        for (int i = 0; i < energySprites.length; i++) {
            // Numbered from 0, unlike the other assets: Energy0.png to Energy2.png.
            energySprites[i] = new Sprite(loadImage("/object/Energy" + i + ".png"));
        }

        //ROCKET
        rocketSprite = new Sprite (loadImage("rocket.png"), 30, 46);
        
		// Each of frames 0 to 17 appears twice, so every frame shows for two nextFrame calls.
		// rocket.png must hold at least 18 frames of 30x48 or setFrameSequence throws
		// IllegalArgumentException.
		int sequence[] = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7,7,8,8,9,9,10,10,11,11,12,12,13,13,14,14,15,15,16,16,17,17};
        rocketSprite.setFrameSequence(sequence);

        //BLUE AND YELLOW SPRITES
        blueSprite = new Sprite (loadImage("blue.png"), 52, 48);
        yellowSprite = new Sprite (loadImage("yellow.png"), 52, 48);
        // Frames 0 to 9 each shown twice, giving 20 entries; both images need at least 10 frames
        // of 52x48.
        int sequence2[] = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7,7,8,8,9,9};
        blueSprite.setFrameSequence(sequence2);
        yellowSprite.setFrameSequence(sequence2);
        // setFrame indexes the sequence, so position 6 shows frame 3 and yellow runs offset from
        // blue.
        yellowSprite.setFrame(6);
    }

    /*PLAY SOUND*/
    public final void playSound(int i) {
        try {
            if (this.soundEnabled && sounds[i] != null) {
                // Index 0 plays bg.mid and 1 plays go.mid; a player that could not be made is
                // skipped, and any other index throws ArrayIndexOutOfBoundsException.
                sounds[i].start();
            }
        } catch (MediaException me) {
        }
    }

	//Stop and release the sounds
    public final void stopSounds() {
        try {
            // Both players are stopped before deallocate releases their resources. A player that
            // could not be made is skipped.
            if (sounds[0] != null) sounds[0].stop();
            if (sounds[1] != null) sounds[1].stop();
            if (sounds[0] != null) sounds[0].deallocate();
            if (sounds[1] != null) sounds[1].deallocate();
        } catch (MediaException me) {
        }
    }

    /*LOADING THE IMAGE*/
	//Prefixes a '/' when missing; returns null if the image cannot be loaded
	public static Image loadImage(String filename) {
        try {
            // An empty name throws StringIndexOutOfBoundsException here, which this catch does not
            // handle.
            if (filename.charAt(0) != '/') {
                filename = "/" + filename;
            }
            // With the slash added the name resolves from the JAR root, so "coin.png" loads
            // "/coin.png".
            return Image.createImage(filename);
        } catch (IOException ioe) {
            return null;
        }
    }
}
