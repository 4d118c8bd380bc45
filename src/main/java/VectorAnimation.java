import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * Vector animation: frames of filled rectangles, drawn relative to the given point.
 * Data in /graphics/common.dat after Engine's rects: short count, then per animation
 * short id, ubyte frames, per frame ubyte n and n x (int rgb, short x, y, w, h).
 */
public class VectorAnimation
{
	private static Hashtable table_ = new Hashtable();	// id -> int[frame][5 ints per rect]

	public static int primCount;

	public int id;
	public boolean play = true;
	public boolean playOnce;
	private int frame_;

	public static void init(DataInputStream dis) throws IOException
	{
		// Count and id are signed shorts.
		int n = dis.readShort();
		for (int i = 0; i < n; i++)
		{
			int id = dis.readShort();
			int[][] frames = new int[dis.readUnsignedByte()][];
			for (int f = 0; f < frames.length; f++)
			{
				// Five ints per rect: rgb, x, y, w, h. A frame with n = 0 draws nothing.
				int[] p = new int[dis.readUnsignedByte() * 5];
				for (int k = 0; k < p.length; k += 5)
				{
					p[k] = dis.readInt();
					for (int j = 1; j < 5; j++)
						p[k + j] = dis.readShort();
				}
				frames[f] = p;
			}
			// A repeated id replaces the earlier animation.
			table_.put(new Integer(id), frames);
		}
	}

	public VectorAnimation(int id)
	{
		this.id = id;
	}

	private int[][] frames()
	{
		return (int[][])table_.get(new Integer(id));
	}

	/** Draws the current frame and, while playing, steps to the next one. */
	public void draw(Graphics g, int x, int y)
	{
		int[][] frames = frames();
		if (frames == null || frames.length == 0)
			return;
		// Wraps here too, for a clone or an id with fewer frames.
		if (frame_ >= frames.length)
			frame_ = 0;
		int[] p = frames[frame_];
		for (int k = 0; k < p.length; k += 5)
		{
			g.setColor(p[k]);
			g.fillRect(x + p[k + 1], y + p[k + 2], p[k + 3], p[k + 4]);
			// Counts every rect drawn. It is never reset in this class.
			primCount++;
		}
		// The frame advances after drawing. A finished play-once animation stays on frame 0.
		if (play)
			setNextFrame();
	}

	/** Steps one frame; at the end of a cycle a play-once animation stops. */
	public void setNextFrame()
	{
		int[][] frames = frames();
		// An unknown id counts as one frame, so frame_ stays 0.
		if (++frame_ >= (frames == null ? 1 : frames.length))
		{
			frame_ = 0;
			if (playOnce)
				play = false;
		}
	}

	public void reset()
	{
		frame_ = 0;
		play = true;
	}

	public VectorAnimation Clone()
	{
		VectorAnimation v = new VectorAnimation(id);
		v.play = play;
		v.playOnce = playOnce;
		v.frame_ = frame_;
		return v;
	}
}
