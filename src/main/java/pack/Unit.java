package pack;

/* One moving thing of GameScreen's version of the game, as Obstacle is for GameCanvas */
public final class Unit {
	int x;
	int y;
	int dx;
	int dy;
	int kind;
	int frame;
	int lives;
	boolean active;
	float scale;

	//Sets everything but lives in one call
	public final void place(int x, int y, int dx, int dy, int kind, int frame, boolean active, float scale) {
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.kind = kind;
		this.frame = frame;
		this.active = active;
		this.scale = scale;
	}
}
