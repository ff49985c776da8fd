package pack;

/* One moving thing of the game: the player, a road strip, a vehicle, a coin, a pickup, a tree,
 * a house, a lamp or a cracker */
public final class Obstacle {
	int x;
	int y;
	int dx;
	int speed;
	int type;
	int frame;
	int lives;
	boolean visible;
	float scale;

	//Sets everything but lives in one call
	public final void place(int x, int y, int dx, int speed, int type, int frame, boolean visible, float scale) {
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.speed = speed;
		this.type = type;
		this.frame = frame;
		this.visible = visible;
		this.scale = scale;
	}
}
