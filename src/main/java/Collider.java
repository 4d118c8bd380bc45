/**
 * Finds which game objects overlap a rectangle using a grid of 64-unit cells, each holding a
 * linked list of Visitor nodes for the collidable objects whose boxes touch it. InitCellMap sizes
 * the grid, and UpdateVisits and RemoveFromCellMap keep each object's nodes in step with its box.
 * Prepare starts a query, and each later call to GetNextObject returns the next overlapping
 * object, leaving side_ and depth_ describing that overlap. A per-query marker stamped on objects
 * stops an object that spans several cells from being returned twice. All query state is static,
 * so Push saves it, runs its own query and restores it, which lets it be called in the middle of
 * another query.
 */
public class Collider implements Const
{
	/**
	 * Side found by the last intersection test in GetNextObject; Prepare resets it to kNone.
	 */
	public static int side_;
	/**
	 * Overlap depth along side_, written only when an intersection is found.
	 */
	public static int depth_;

	/**
	 * Raised by each query; any object whose collision_marker_ equals it has already been
	 * examined.
	 */
	private static int marker_;
	private static GameObject initiator_;

	/**
	 * Next node to visit in cell (cell_x_, cell_y_); cell_x0_..cell_y1_ is the inclusive range of
	 * cells that covers the query rectangle.
	 */
	private static Visitor current_visitor_;
	private static int cell_x_;
	private static int cell_y_;
	private static int cell_x0_;
	private static int cell_y0_;
	private static int cell_x1_;
	private static int cell_y1_;

	/**
	 * Query rectangle set by Prepare; GetIntersection treats all four edges as inclusive.
	 */
	private static int left_;
	private static int top_;
	private static int right_;
	private static int bottom_;

	public static final int kCellSize = 64;
	public static int cell_map_w_;
	public static int cell_map_h_;
	public static int cell_map_origin_x_;
	public static int cell_map_origin_y_;
	/**
	 * Row-major grid indexed as x + y * cell_map_w_; each element is the head of a singly linked
	 * Visitor list, or null.
	 */
	public static Visitor[] cell_map_;

	public static int GetOppositeSide( int side )
	{
		// Works only because opposite sides are encoded as negatives of each other.
		return -side;
	}

	// Returns the side of intersection with obj (-1, 1, 2 or -2)
	// Side 0 = No intersection
	public static int GetIntersection( GameObject obj )
	{
		int side = kNone;

		// Inclusive overlap test on both axes; touching edges count as overlap.
		if( obj.GetBoxY() <= bottom_ &&
			obj.GetBoxX() <= right_ &&
			top_ <= obj.GetBoxBottom() &&
			left_ <= obj.GetBoxRight() )
		{
			// Axis-aligned box: keeps the smallest of the four penetration depths, and ties keep
			// the earlier side in the order bottom, top, right, left. With bottom_ 10, top_ 0 and
			// an object spanning y 8 to 30, the bottom depth is 10 - 8 + 1 = 3 and the top depth
			// is 31, so kBottom with depth 3 wins unless the x overlap is smaller.
			if( obj.box_type_ == 0 )
			{
				side = kBottom;
				depth_ = bottom_ - obj.GetBoxY() + 1;

				int temp = obj.GetBoxBottom() - top_ + 1;
				if( temp < depth_ )
				{
					depth_ = temp;
					side = kTop;
				}
				temp = right_ - obj.GetBoxX() + 1;
				if( temp < depth_ )
				{
					depth_ = temp;
					side = kRight;
				}
				temp = obj.GetBoxRight() - left_ + 1;
				if( temp < depth_ )
				{
					depth_ = temp;
					side = kLeft;
				}
			}
			else // free-form box, outline given by obj.data_
			{
				// Tests only the bottom-centre point of the query rectangle, which must lie
				// strictly inside the object's box; otherwise no intersection is reported.
				int xc = left_ + ( ( right_ - left_ ) / 2 );
				int yc = bottom_;

				if( xc <= obj.GetBoxX() ||
					xc >= obj.GetBoxRight() ||
					yc <= obj.GetBoxY() ||
					yc >= obj.GetBoxBottom() )
				{
					return side;
				}

				// data_ holds outline heights at every Ports.kSegmentLen step, and xt is the
				// offset of the point inside segment seg.
				int seg = ( xc - obj.GetBoxX() ) / Ports.kSegmentLen;
				int xt = xc - ( obj.GetBoxX() + (seg*Ports.kSegmentLen) );
				int yt = yc - ( obj.GetBoxY() + obj.data_[seg] );

				// Subtracts the outline height, interpolated linearly between data_[seg] and
				// data_[seg+1], from the point's height. At a segment start xt is 0, so temp is
				// just yt: a point 5 below data_[seg] gives depth 5 on kBottom.
				int temp = yt - ( ( obj.data_[seg+1] - obj.data_[seg] ) * xt) / Ports.kSegmentLen;
				if( temp > 0 )
				{
					depth_ = temp ;
					side = kBottom;
				}
			}
		}

		return side;
	}

	/**
	 * Moves victim by depth away from pusher_side. Unless push_anyway is set, it first queries the
	 * victim's shifted box and moves only if nothing blocks it; returns whether the move happened.
	 */
	public static final boolean Push( GameObject pusher,
									  GameObject victim,
									  int pusher_side,
									  int depth,
									  boolean push_anyway )
	{
		// Init new coordinate of victim
		int x = victim.x_;
		int y = victim.y_;

		// Apply depth to new coordinates
		switch( pusher_side )
		{
			case kLeft: x = victim.x_ - depth; break;
			case kBottom: y = victim.y_ + depth; break;
			case kTop: y = victim.y_ - depth; break;
			case kRight: x = victim.x_ + depth; break;
		}

		if( push_anyway == true )
		{
			victim.SetXY( x, y );
			return true;
		}

		// Store collision data
		int tmp_left = left_;
		int tmp_right = right_;
		int tmp_top = top_;
		int tmp_bottom = bottom_;
		int tmp_side = side_;
		int tmp_depth = depth_;
		int tmp_cellX0 = cell_x0_;
		int tmp_cellY0 = cell_y0_;
		int tmp_cellX1 = cell_x1_;
		int tmp_cellY1 = cell_y1_;
		int tmp_cellX = cell_x_;
		int tmp_cellY = cell_y_;
		GameObject tmp_initiator = initiator_;
		Visitor tmp_current_visitor = current_visitor_;

		// Get delta
		int dx = x - victim.x_;
		int dy = y - victim.y_;

		// Init collision engine
		Prepare( victim, victim.GetBoxX() + dx, victim.GetBoxY() + dy, victim.GetBoxW(), victim.GetBoxH() );

		// Do collision detection test
		GameObject obj;
		boolean has_collision = false;

		while( true )
		{
			obj = GetNextObject();
			if( obj == null )
			{
				break;
			}

			if( obj.ignored_ == false )
			{
				boolean ignore = false;
				// Free-form box: overlapping is OK unless the victim moves down
				if( obj.box_type_ == 1 )
				{
					// A free-form object blocks only a move toward larger y; sideways or upward
					// moves pass through it.
					if( y <= victim.y_ )
					{
						ignore = true;
					}
				}

				if( ignore == false )
				{
					has_collision = true;
					break;
				}
			}
		}

		// Restore initiator_ object and collision data
		left_ = tmp_left;
		right_ = tmp_right;
		top_ = tmp_top;
		bottom_ = tmp_bottom;
		side_ = tmp_side;
		depth_ = tmp_depth;
		cell_x0_ = tmp_cellX0;
		cell_y0_ = tmp_cellY0;
		cell_x1_ = tmp_cellX1;
		cell_y1_ = tmp_cellY1;
		cell_x_ = tmp_cellX;
		cell_y_ = tmp_cellY;
		initiator_ = tmp_initiator;
		current_visitor_ = tmp_current_visitor;

		// marker_ is not restored, so the resumed query now runs on a fresh marker, and objects
		// stamped earlier can be examined again.
		marker_++;

		// Return new coordinate if no collision
		if( has_collision == false )
		{
			victim.SetXY( x, y );
			return true;
		}

		return false;
	}

	public static final void Back( GameObject victim,
								   GameObject pusher,
								   int victim_side,
								   int depth )
	{
		// Victim moves to the opposite side
		Push( pusher, victim, GetOppositeSide( victim_side ), depth, true );
	}

	//-----------------------------------------------------------------------------
	//	Prepare obj for collision detection
	//-----------------------------------------------------------------------------
	public static final void Prepare( GameObject obj,
									  int rect_x,
									  int rect_y,
									  int rect_w,
									  int rect_h )
	{
		initiator_ = obj;

		left_ = rect_x;
		top_ = rect_y;
		// right_ and bottom_ start one past the rectangle, as x + w and y + h.
		right_ = rect_x + rect_w;
		bottom_ = rect_y + rect_h;

		// Except on a 128-wide screen, the far edges are pulled in to the last covered unit: x 0
		// with w 10 gives right_ 9.
		if( ScreenCanvas.width != 128 )
		{
			right_ -= 1;
			bottom_ -= 1;
		}

		cell_x0_ = XToCells( left_ );
		cell_y0_ = YToCells( top_ );
		cell_x1_ = XToCells( right_ );
		cell_y1_ = YToCells( bottom_ );

		cell_x_ = cell_x0_;
		cell_y_ = cell_y0_;

		// Requires InitCellMap to have been called first; GetNextObject continues the scan from
		// this cell.
		current_visitor_ = cell_map_[cell_x_+(cell_y_*cell_map_w_)];

		side_ = kNone;
		marker_++;
	}

	//-----------------------------------------------------------------------------
	//	Return collided object from cell map
	//-----------------------------------------------------------------------------
	public static final GameObject GetNextObject()
	{
		while( true )
		{
			if( current_visitor_ == null )
			{
				// When a cell's list runs out, moves along x, then wraps to the next row of the
				// range; it returns null past the last row.
				cell_x_++;
				if( cell_x_ > cell_x1_ )
				{
					cell_x_ = cell_x0_;
					cell_y_++;
					if( cell_y_ > cell_y1_ )
					{
						// No object to return
						return null;
					}
				}
				current_visitor_ = cell_map_[cell_x_+(cell_y_*cell_map_w_)];
				continue;
			}

			GameObject obj = current_visitor_.object;
			current_visitor_ = current_visitor_.next;

			// The stamp is set even when there is no intersection, so each object is tested at
			// most once per query.
			if( obj.collision_marker_ == marker_ ) continue;
			if( obj == initiator_ ) continue;

			// Collide now
			side_ = GetIntersection( obj );
			obj.collision_marker_ = marker_;

			if( side_ != kNone )
			{
				return obj;
			}
		}
	}

	//-----------------------------------------------------------------------------
	//	Initialize cell collision matrix
	//-----------------------------------------------------------------------------
	public static final void InitCellMap( int level_x, int level_y, int level_w, int level_h )
	{
		cell_map_origin_x_ = level_x;
		cell_map_origin_y_ = level_y; 

		// Ceiling division: a width of 130 gives (130 + 63) / 64 = 3 columns.
		cell_map_w_ = ( level_w + kCellSize - 1 ) / kCellSize;
		cell_map_h_ = ( level_h + kCellSize - 1 ) / kCellSize;

		cell_map_ = null;
		cell_map_ = new Visitor[cell_map_w_ * cell_map_h_];

		marker_ = 0;
	}

	//-----------------------------------------------------------------------------
	//	Update the cells visited by the given object
	//-----------------------------------------------------------------------------
	public static final void UpdateVisits( GameObject obj )
	{
		// The range is diffed against the object's stored range (-1 when it is not in the map), so
		// only cells that changed gain or lose nodes.
		if( obj.collidable_ == false ) return;

		// Compute new cells boundary
		int x0 = XToCells( obj.GetBoxX() );
		int y0 = YToCells( obj.GetBoxY() );
		int x1 = XToCells( obj.GetBoxRight() );
		int y1 = YToCells( obj.GetBoxBottom() );
		if( x0 == obj.cell_x0_ && x1 == obj.cell_x1_ &&
			y0 == obj.cell_y0_ && y1 == obj.cell_y1_ )
		{
			return;
		}

		int x, y, i;

		// Create visitors for different cells
		for( x = x0; x <= x1; x++ )
		{
			for( y = y0; y <= y1; y++ )
			{
				// No need to create visitor twice
				if( x < obj.cell_x0_ || x > obj.cell_x1_ ||
					y < obj.cell_y0_ || y > obj.cell_y1_ )
				{
					i = x + (cell_map_w_*y);
					// Prepending keeps insertion constant-time; a scan sees the newest objects
					// first.
					cell_map_[i] = new Visitor( obj, cell_map_[i] );
				}
			}
		}

		if( obj.cell_x0_ != -1 )
		{
			for( x = obj.cell_x0_; x <= obj.cell_x1_; x++ )
			{
				for( y = obj.cell_y0_; y <= obj.cell_y1_; y++ )
				{
					// No need to remove if active
					if( x < x0 || x > x1 ||
						y < y0 || y > y1 )
					{
						// Remove visitors not in new cell boundary
						i = x + (cell_map_w_*y);
						Visitor prev = null;
						// Unlinks only the first node for obj, relying on at most one node per
						// object per cell.
						for( Visitor v = cell_map_[i]; v != null; prev=v, v=v.next )
						{
							if( v.object == obj )
							{
								if( prev == null )
								{
									// Remove first visitor
									cell_map_[i] = v.next;
								}
								else
								{
									// Remove not first visitor
									prev.next = v.next;
								}
								break;
							}
						}
					}
				}
			}
		}

		// Store new cells boundary now
		obj.cell_x0_ = x0;
		obj.cell_x1_ = x1;
		obj.cell_y0_ = y0;
		obj.cell_y1_ = y1;
	}

	//-----------------------------------------------------------------------------
	//	Convert coordinate into cells coordinate
	//-----------------------------------------------------------------------------
	private static final int XToCells( int x )
	{
		// Out-of-range coordinates are clamped onto the edge cells, so objects outside the level
		// are still found there.
		int ix = ( x - cell_map_origin_x_ ) / kCellSize;
		if( ix < 0 )				ix = 0;
		if( ix > cell_map_w_-1 )	ix = cell_map_w_-1;
		return ix;
	}

	private static final int YToCells( int y )
	{
		int iy = ( y - cell_map_origin_y_ ) / kCellSize;
		if( iy < 0 )				iy = 0;
		if( iy > cell_map_h_-1 )	iy = cell_map_h_-1;
		return iy;
	}

	//-----------------------------------------------------------------------------
	//	Remove object from cell map
	//-----------------------------------------------------------------------------
	public static final void RemoveFromCellMap( GameObject obj )
	{
		if( obj.cell_x0_ == -1 ) return;

		//
		//	Compute cells boundary
		//
		int x0 = XToCells( obj.GetBoxX() );
		int y0 = YToCells( obj.GetBoxY() );
		int x1 = XToCells( obj.GetBoxRight() );
		int y1 = YToCells( obj.GetBoxBottom() );

		int x, y, i;
		for( x = x0; x <= x1; x++ )
		{
			for( y = y0; y <= y1; y++ )
			{
				// Find the visitor
				i = x + (cell_map_w_*y);
				Visitor prev = null;
				for( Visitor v = cell_map_[i]; v != null; prev=v, v=v.next )
				{
					if( v.object == obj )
					{
						if( prev == null )
						{
							// Remove first visitor
							cell_map_[i] = v.next;
						}
						else
						{
							// Remove not first visitor
							prev.next = v.next;
						}
						break;
					}
				}
			}
		}

		// Mark as removed
		obj.cell_x0_ = obj.cell_x1_ = obj.cell_y0_ = obj.cell_y1_ = -1;
	}

	//-----------------------------------------------------------------------------
	//	Removes all visitors
	//-----------------------------------------------------------------------------
	public static final void ClearCellMap()
	{
		// Drops every node at once; objects keep their stored cell ranges.
		for( int i = 0; i < cell_map_.length; i++ )
		{
			cell_map_[i] = null;
		}

		marker_ = 0;
	}

	private static void out( String s )
	{
	}
}
