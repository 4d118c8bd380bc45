/*
 * Keeps a fixed pool of 300 GameObject instances, of which the first obj_count_ are live, plus a
 * table of packed rectangles read from a stream. Init must run first: it fills every slot, resets
 * counters, then reads a short count followed by that many longs. CreateObject hands out the next
 * slot with a fresh id. Deleted objects stay in place, flagged deleted_, until Process runs each
 * live object and then moves survivors to the front if need_compacting_ is set. Drawing, lookup
 * and counting scan only the live prefix and skip deleted objects.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Engine implements Const
{
	public static final int kMaxObjects = 300;
	
	private static int[] rect_ = new int[4];
	private static int auto_id_;
	public static int obj_count_;
	public static GameObject saved_objects_[];
	public static long rects_[];
	/**
	 * Slots are allocated once and reused; objects only change position by swaps and shifts.
	 */
	public static GameObject objects_[] = new GameObject[kMaxObjects];
	private static void out(String s)
	{
	}
	public static boolean need_compacting_;
	
	public static void Init(DataInputStream dis) throws IOException
	{
		int i;
		for (i = 0; i < objects_.length; i++)
			objects_[i] = new GameObject();

		static_vector_animation_ = new VectorAnimation(0);
		
		Reset();
		
		int num_rects = dis.readShort();
		rects_ = new long[num_rects];
		for (i = 0; i < num_rects; i++)
			rects_[i] = dis.readLong();
	}
	
	public static void Reset()
	{		
		auto_id_ = kAutoId;
		focused_obj_ = null;
		obj_count_ = 0;
		
		need_compacting_ = false;
	}
	
	/**
	 * Resets every slot and empties the pool, but unlike Reset leaves auto_id_ and focused_obj_
	 * untouched.
	 */
	public static void clear(){
		obj_count_ = 0;
		for(int i = 0; i < kMaxObjects; i++){
			objects_[i].Reset();
		}
		saved_objects_ = null;
	}
	
	/**
	 * Returns null once all slots are in use, so callers must check.
	 */
	public static GameObject CreateObject()
	{
		GameObject object;
		
		if (obj_count_ < objects_.length)
		{
			object = objects_[obj_count_];
			++obj_count_;			
			
			// The slot may hold a previous object's state, so it is reset before the new id is
			// given.
			object.Reset();
			
			object.id_ = auto_id_;
			++auto_id_;
		}
		else
		{
			out("Too many objects.");
			object = null;			
		}
		
		return object;
	}
	
	
	public static void Process()
	{
		int i;
		for (i = 0; i < obj_count_; i++)
			if (!objects_[i].deleted_) objects_[i].Process();
		
		Location.recalcMapCoords();
			
		// Stable compaction: live objects keep their order and deleted ones are swapped past
		// obj_count_ as spare slots. For example, [A, dead, B] becomes [A, B, dead] with
		// obj_count_ 2.
		if (need_compacting_)
		{
			int k = 0;
			for (i = 0; i < obj_count_; i++)
				if (!objects_[i].deleted_)
				{
					if (i != k)
					{
						GameObject tmp = objects_[k];
						objects_[k] = objects_[i];
						objects_[i] = tmp;
					}
					++k;
				}
			obj_count_ = k;
			need_compacting_ = false;
		}
	}
	
	public static void Draw(Graphics g, int layer)
	{
		for (int i = 0; i < obj_count_; i++) 
			if (objects_[i].layer_ == layer && !objects_[i].deleted_)
				objects_[i].Draw(g);
	}
	
	public static GameObject FindObject(int id)
	{
		for (int i = 0; i < obj_count_; i++)
			if (!objects_[i].deleted_ && objects_[i].id_ == id)
				return objects_[i];
		
		return null;
	}
	
	public static GameObject FindObjectByType(int type)
	{
		for (int i = 0; i < obj_count_; i++)
			if (!objects_[i].deleted_ && objects_[i].type_ == type)
				return objects_[i];
		
		return null;
	}

	// Each rect is packed as four 16-bit fields: x and y (offset by 32000), width, height.
	public static int[] GetRect(int id)
	{
		// Returns the same static array on every call, so the next call overwrites the previous
		// result.
		final long mask = 0xFFFF;
		long val = rects_[id];
		rect_[0] = (int)(val & mask) - 32000;
		rect_[1] = (int)((val >>> 16) & mask) - 32000;
		rect_[2] = (int)((val >>> 32) & mask);
		rect_[3] = (int)((val >>> 48) & mask);
		return rect_;
	}
	
	public static VectorAnimation static_vector_animation_;
	
	public static GameObject focused_obj_;
	
	
    /**
     * Needs at least one live object. The last object moves to the front and the others shift
     * right, which puts it first in draw order.
     */
    public static void MoveLastToFirst()
	{
		GameObject obj;
		obj = objects_[obj_count_ - 1];
		for (int i = obj_count_ - 2; i >= 0; i--)
			objects_[i + 1] = objects_[i];
		objects_[0] = obj;
	}
    
    /**
     * base must lie before the last object. The loop has no lower bound and stops only when it
     * finds base, shifting each object it passes one slot right.
     */
    public static void MoveLastAfterThis(GameObject base)
	{
		GameObject last = objects_[obj_count_ - 1];
		for (int k = obj_count_ - 2; ; k--)
		{
			GameObject obj = objects_[k];
			if (obj == base)
			{
				objects_[k + 1] = last;
				break;
			}
			else
				objects_[k + 1] = objects_[k];
		}
	}
    
    public static int GetObjectsCount(int type)
    {
    	int k = 0;
    	for (int i = 0; i < obj_count_; i++)
    		if (objects_[i].type_ == type && !objects_[i].deleted_)
    			++k;
    	return k;
    }
    
    /**
     * Two passes: the first counts to size the array, the second fills it in pool order.
     */
    public static GameObject[] GetObjects(int type)
    {
    	GameObject[] result = new GameObject[GetObjectsCount(type)];
    	int k = 0;
    	for (int i = 0; i < obj_count_; i++)
    		if (objects_[i].type_ == type && !objects_[i].deleted_)
    			result[k++] = objects_[i];
    	return result;
    }
}
