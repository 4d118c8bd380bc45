/*
 * Connects the platform canvas to the game: it paints the current game under the HCLib overlay,
 * and offers every key and pointer event to HCLib first, passing it to Kbd only when HCLib does
 * not consume it. Multi-touch pointers with ids 0 to 9 are recorded in the shared pointers array
 * under that array's lock. One of them, activePointerNom, is also replayed through the
 * single-pointer handlers as the stylus. djProcess lets each control zone be claimed by one touch
 * at a time and rebuilds the Kbd direction flags and the Game fire flags from those touches. The
 * class also handles orientation checks on resize and shows or hides article button 0.
 */
import com.jalrorel.sdk.HCLib;
import com.jalrorel.sdk.ServerArticles;
import com.jalrorel.sdk.YourCraftProfile;
import com.jalrorel.yourcraft.lib.core.JalroRelGUI;

import javax.microedition.lcdui.AndroidCanvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class ScreenCanvas extends AndroidCanvas implements CommandListener {
 static Command Soft1Command;
 static Command Soft2Command;
 static public int width;
 static public int height;
 public static final boolean BB = false;
 public static final boolean LG = false;
	
 /**
  * One slot per touch id: x and y follow the finger only once the slot is claimed, while startX
  * and startY keep the down position that djProcess classifies by.
  */
 class PointerMy{
   int x;
   int y;
   int startX;
   int startY;
   int statePointer=POINTER_NONE;//состояние пальца -1 - не используется, 0 - нажатие, 1 - протягивание, 2 - отпустили
   int stateInGame=STATE_NONE;//состояние пальца в игре -1 - не обработан, 0 - плохой, 1 - хороший
   int zone;
   
 }
 static public boolean DJ=true;
 static public boolean DJnow=true;
 static private final int POINTER_NONE=-1;
 static private final int POINTER_PRESS=0;
 static private final int POINTER_DRAG=1;
 static private final int POINTER_RELEASE=2;
 
 
 private static final int STATE_NONE=-1;
 private static final int STATE_BAD=0;
 private static final int STATE_GOOD=1;
 
 /**
  * Values for PointerMy.zone; each zone except ZONE_NONE has an owner field (inDjo, inFire,
  * inPerk, inUpp) holding the claiming slot index.
  */
 private static final int ZONE_NONE=-1;
 private static final int ZONE_DJO=0;
 private static final int ZONE_FIRE=1;
 private static final int ZONE_PERK=2;
 private static final int ZONE_UPP=3; 
 
 
 /**
  * Indices into toKeys; only indices 0 to 6 are named, and the array has 10 entries.
  */
 private static final int toLeft=0;
 private static final int toRight=1;
 private static final int toUpp=2;
 private static final int toUppLeft=3;
 private static final int toUppRight=4;
 private static final int toFire=5;
 private static final int toPerk=6;
 
 /**
  * Indexed directly by AndroidCanvas.Pointer id, so the pointer handlers drop ids of 10 and above;
  * every read and write of the slots synchronizes on this array.
  */
 private static PointerMy[] pointers = new PointerMy[10];
	
 public ScreenCanvas() {
  this.setFullScreenMode(true);
  // 1000 is a sentinel that paint replaces with the real canvas size on its first call.
  width = 1000;
  height = 1000;
  enableMultiTouch();
  
  DJ=true;
  DJnow=true;
  
  if (DJ){
	  for(int i=0;i<10;i++)
		  pointers[i]=new PointerMy();
   }
 }
	
 public void Init() {

 }
	

 public void redraw() {
   repaint();
   serviceRepaints();
	
  }
 
 /**
  * Slot index whose events are mirrored into the single-stylus Kbd fields, or -1 when no touch is
  * mirrored.
  */
 public static int activePointerNom=-1;
 
  @Override
 public void paint(Graphics g) {
  // Runs only while the constructor's sentinel is still in place; the background fill therefore
  // covers 1000 by 1000 before the real size is read.
  if (width == 1000) {
    g.setColor(Const.kBackColor);
    g.fillRect(0, 0, width, height);
    width = this.getWidth();
    height = this.getHeight();
    
  }
  if (Main.currentGame != null) {
    // HCLib draws on every frame, but the game draws only while HCLib does not block the screen.
    if (!HCLib.isScreenBlocked())
		Main.currentGame.Draw(g);
    HCLib.draw(g);
  }
  
 }

 @Override
 protected final void keyPressed(int keyCode) {
  // HCLib.keyEvent receives 0 for a press and 1 for a release; a true result means it consumed the
  // key, so Kbd is left unchanged.
  if (!HCLib.keyEvent(0, keyCode))
    Kbd.setKey(keyCode, true, this);
 }

 @Override
 protected final void keyReleased(int keyCode) {
  if (!HCLib.keyEvent(1, keyCode))
    Kbd.setKey(keyCode, false, this);
 }

 @Override
 public void commandAction(Command c, Displayable d) {
  // Soft commands are turned into soft-key presses, so they follow the same HCLib-then-Kbd path as
  // hardware keys.
  if (c == Kbd.Soft1Command) {
    keyPressed(Kbd.KEY_LEFTSOFT);
  } else if (c == Kbd.Soft2Command) {
  keyPressed(Kbd.KEY_RIGHTSOFT);
  }
  
 }

 @Override
 protected void hideNotify() {
  if (Main.currentGame != null) {
    Main.currentGame.Paused();
    // Sets startMusic after pausing, for when the game resumes.
    Main.currentGame.startMusic = true;
  }
  
 }

 public static boolean platformRequest(String URL) {
  boolean ret = false;
  try {
    // Any exception from the platform request is swallowed, and the method then returns false.
    ret = Main.self.platformRequest(URL);
  } catch (Exception e) {
  }
  return ret;
 }

 public void enableCommandListener() {
  Kbd.Soft1Command = new Command("", Command.OK, 1);
  Kbd.Soft2Command = new Command("", Command.SCREEN, 2);
  addCommand(Kbd.Soft1Command);
  addCommand(Kbd.Soft2Command);
  setCommandListener(this);
 }
 
@Override
public void sizeChanged(int w, int h) {

	// When nNotRotate is 1, landscape (w greater than h) counts as wrong; when it is 2, portrait
	// does. With the value 0 no check is made, and the stored size is not updated.
	if (Game.nNotRotate!=0) {
	 
		if ((Game.nNotRotate==1 && w>h) || 
			(Game.nNotRotate==2 && w<h)) {
		  // In the wrong orientation the stored size becomes -1. A game in progress has its keys
		  // released and its sounds stopped, and drops to the small menu.
		  Game.iSizeChangedW=Game.iSizeChangedH=-1;
			Game.bWrongOrient=true;
			if (Game.state_==Game.kStateGame) {
				Kbd.releaseKeys();
				 Game.SetSmallMenu();
				 Game.StopSounds();
				 Game.state_                      = Game.kStateSmallMenu;
			}
			 try
			   {
			     Main.libCanvas.redraw();
			      
			   }
			 catch (Exception e){};
		}
		else {
			// Only an accepted orientation records the new size.
			Game.iSizeChangedW=w;
			Game.iSizeChangedH=h;
			Game.bWrongOrient=false;
		}
	}
	 
}
@Override
protected void showNotify() {
	Main.currentGame.start();
}

public static final void clearKbd() {
}

public static void initLIB()
{
  // With the TSCR property set, HCLib is also given a JalroRelGUI; all other arguments are the
  // same.
  if (StringManager.getProperty("TSCR", false))
    HCLib.init(width, height, null, false, 41, 2,
      52, Profile.class,
      new JalroRelGUI());
  else
    HCLib.init(width, height, null, false, 41, 2,
      52, Profile.class);
}

public static void novHideButton()
{
  if (!ServerArticles.isSupported(0))
    return;

  // Outside the main menu the button is hidden, and only if it is currently shown.
  if ((Game.state_ != Game.kStateMenuMain) && ServerArticles.isButtonShown(0))
    ServerArticles.hideButton(0);
}

public static void novShowButton()
{
  // Shows the button only when articles are supported, the button is not yet visible and at least
  // one article exists.
  if (    !ServerArticles.isSupported(0) || 
          ServerArticles.isButtonShown(0) ||
          ServerArticles.getArticlesQty(0, false) <= 0) 
    return;

	    ServerArticles.showButton(0, 0, 0, 20);
}

public static void novInit()
{
  if (ServerArticles.isSupported(0))
    ServerArticles.init(0, -1);
}

 @Override
protected final void pointerPressed(int x, int y)
{
  // While DJ is set, HCLib.pointerEvent is skipped here, because the Pointer overloads have
  // already offered the event to HCLib before replaying it.
  if (ScreenCanvas.DJ || !HCLib.pointerEvent(0, x, y))
  {
    Kbd.stylus = Kbd.PRESSED;
    Kbd.stylusX = x;
    Kbd.stylusPressedX = x;
    Kbd.stylusY = y;
    Kbd.stylusPressedY = y;
    Kbd.stylusPressedFlag = true;
  }
  
}
 @Override
protected final void pointerReleased(int x, int y)
{
  if (ScreenCanvas.DJ || !HCLib.pointerEvent(1, x, y))
  {
    Kbd.stylus = Kbd.RELEASED;
    Kbd.stylusX = x;
    Kbd.stylusY = y;
    
  }
  
}
 @Override
protected final void pointerDragged(int x, int y)
{
  // A drag is ignored while stylusPressedFlag is still set, so a press not yet handled is not
  // replaced by a drag state.
  if ((ScreenCanvas.DJ || !HCLib.pointerEvent(2, x, y)) && (!Kbd.stylusPressedFlag))
  {
    Kbd.stylus = Kbd.DRAGGED;
    Kbd.stylusX = x;
    Kbd.stylusY = y;
  }
}

 @Override
protected final void pointerPressed(AndroidCanvas.Pointer p) {
	 // A touch consumed by HCLib never reaches a slot or the stylus fields.
	 if (HCLib.pointerEvent(0, p.x, p.y))
		 return;
	 if (p.id>=10) return;
	 // The new touch becomes the stylus only if no mirrored touch exists or that touch is idle or
	 // released. A second finger on the screen therefore does not take over the stylus.
	 if (activePointerNom==-1 || pointers[activePointerNom].statePointer==POINTER_NONE || pointers[activePointerNom].statePointer==POINTER_RELEASE){
		 activePointerNom=p.id;
		 pointerPressed(p.down_x, p.down_y);
	 }
	 

	 // Resets the slot for reuse by this id, clearing any zone and classification left from its
	 // previous touch.
	 synchronized (pointers) {
		 pointers[p.id].x=p.x;
		 pointers[p.id].y=p.y;
		 pointers[p.id].startX=p.down_x;
		 pointers[p.id].startY=p.down_y;
		 pointers[p.id].zone=ZONE_NONE;
		 // A new slot reads as pressed to djProcess.
		 pointers[p.id].statePointer=POINTER_PRESS;
		 pointers[p.id].stateInGame=STATE_NONE;
	 }
  }

 @Override
protected final void pointerReleased(AndroidCanvas.Pointer p) {
	 
	 if (HCLib.pointerEvent(1, p.x, p.y))
		 return;
	 if (p.id>=10) return;
	  
	 // When the stylus finger lifts, the stylus moves to the first other slot that is still
	 // pressed or dragged. Its press or drag is replayed so Kbd continues without a gap.
	 if (activePointerNom==p.id){
		 pointerReleased(p.x, p.y);
		 
	       activePointerNom=-1; 
		   //если активный, то найти один действующий
		   synchronized (pointers) {
			   for (int i=0; i<10; i++){
				   if (i==p.id) continue;
				   if (pointers[i].statePointer==POINTER_PRESS) {
					   activePointerNom=i;
					   pointerPressed(pointers[i].startX, pointers[i].startY);
					   break;
				   }
				   if (pointers[i].statePointer==POINTER_DRAG) {
					   activePointerNom=i;
					   pointerDragged(pointers[i].x, pointers[i].y);
					   break;
				   }
			   }
		   }
		 }
	 
	 synchronized (pointers) {
		 // A slot that djProcess never claimed is freed at once. A claimed slot stays in RELEASE
		 // with its last coordinates, so djProcess sees the lift, frees the zone and marks the
		 // slot bad.
		 if (pointers[p.id].stateInGame!=STATE_GOOD){
			 pointers[p.id].zone=ZONE_NONE;	
			 pointers[p.id].statePointer=POINTER_NONE;
			 pointers[p.id].stateInGame=STATE_NONE;
		 }
		 else{ 
			 pointers[p.id].x=p.x;
			 pointers[p.id].y=p.y;
			 pointers[p.id].statePointer=POINTER_RELEASE;
		 }
	 }
  }

 @Override
protected final void pointerDragged(AndroidCanvas.Pointer p) {
	 if (HCLib.pointerEvent(2, p.x, p.y))
		 return;
	 if (p.id>=10) return;

	 if (activePointerNom==p.id){
		 pointerDragged(p.x, p.y);
	 }
	 synchronized (pointers) {
		 // Unclaimed slots keep their press coordinates, because only claimed touches need live
		 // positions.
		 if (pointers[p.id].stateInGame==STATE_GOOD){ 
			 pointers[p.id].x=p.x;
			 pointers[p.id].y=p.y;
			 pointers[p.id].statePointer=POINTER_DRAG;
		 }
	 }
 }
 
 
 //-------------------------------------------------------
 static public boolean pointerIn(int x,int y,int id){
	 
	 // GetArea fills Game.area_rect_ as x, y, width, height. The test is half-open: for a rect of
	 // 10, 20, 30, 40, x = 39 is inside and x = 40 is not.
	 Game.GetArea(id);
	 
	  if (x >= Game.area_rect_[0] && 
		      x < Game.area_rect_[0] + Game.area_rect_[2] && 
		      y >= Game.area_rect_[1] && 
		      y < Game.area_rect_[1] + Game.area_rect_[3])
	      return true;
	  return false;
 }
 static public boolean pointerInRect(int po_x,int po_y,int x,int y,int w, int h){
	
	   if (po_x >= x && 
		       po_x < x +w && 
		       po_y >= y && 
		       po_y < y + h)
	       return true;
	   return false;
	  }
 
 static public void clearAllPointers(){

	// Resets every slot and zone owner and drops the stylus mirror. Nothing is done when DJ is
	// false, because the slots may then not exist.
	if (DJ){
		synchronized (pointers) {
		  for (int i = 0; i<pointers.length; i++) {
			pointers[i].zone=ZONE_NONE;	
			pointers[i].statePointer=POINTER_NONE;
			pointers[i].stateInGame=STATE_NONE;
		 }
		}
		inDjo=-1;
		inFire=-1;
		inPerk=-1;
		inUpp=-1;
		activePointerNom=-1;
	 }
 }
 //------------------------------------------------------------
 //------------------------------------------------------------
 private static int inDjo=-1;
 /**
  * These owner fields hold the slot index holding each zone, or -1; with one owner per zone, a
  * second finger cannot take a zone already held.
  */
 private static int inFire=-1;
 private static int inPerk=-1;
 private static int inUpp=-1;
 
 static private boolean[] toKeys=new boolean[10];
 private static void clearToKeys(){
	 for(int i=0;i<toKeys.length;i++)
		toKeys[i]=false; 
 }
  
 
 /**
  * Zones are tested in a fixed order (left or right, fire, perk, up), and zones that already have
  * an owner are skipped. If areas overlap, the first free zone in that order wins.
  */
 private static int  zoneNum(PointerMy po){
	
	 int  zone=ZONE_NONE;
	 if (inDjo==-1 && (pointerIn(po.startX,po.startY,Const.AR_LEFT) || pointerIn(po.startX,po.startY,Const.AR_RIGHT) ))
		zone=ZONE_DJO;
	 else if (inFire==-1 && pointerIn(po.startX,po.startY,Const.AR_FIRE))
		zone=ZONE_FIRE;
	 else if (inPerk==-1 && pointerIn(po.startX,po.startY,Const.AR_PERK))
		zone=ZONE_PERK;
	 else if (inUpp==-1 && pointerIn(po.startX,po.startY,Const.AR_UP))
		zone=ZONE_UPP;
	
	 return zone;
 }
 
 public static void djProcess(){

	
	 synchronized (pointers) {
	 // toKeys is rebuilt from scratch on every call, so a key stays set only while a touch keeps
	 // it set.
	 clearToKeys();
				 
			 if (inDjo!=-1 ){
				 if (pointers[inDjo].zone==ZONE_DJO && pointers[inDjo].stateInGame==STATE_GOOD){
					 // The direction is read from the current position, so sliding a held finger
					 // from the left area to the right switches direction. A finger outside both
					 // areas holds the zone but sends no key.
					 if (pointers[inDjo].statePointer!=POINTER_RELEASE){
					     if (pointerIn(pointers[inDjo].x,pointers[inDjo].y,Const.AR_LEFT)){
					    	 toKeys[toLeft]=true;
					     }
					   else if (pointerIn(pointers[inDjo].x,pointers[inDjo].y,Const.AR_RIGHT)){
						   toKeys[toRight]=true;
					   }
					 }
					 else{
						// A released owner frees its zone and is marked bad, so it is not
						// classified again before its next press.
						pointers[inDjo].zone=ZONE_NONE;	
						pointers[inDjo].stateInGame=STATE_BAD;
						inDjo=-1; 
					 }
				 }else{inDjo=-1;}
		   }
			 //-----------------------------------------------------------------------------
			 if (inFire!=-1){
				if (pointers[inFire].zone==ZONE_FIRE && pointers[inFire].stateInGame==STATE_GOOD){
					 if (pointers[inFire].statePointer!=POINTER_RELEASE){
					     if (pointerIn(pointers[inFire].x,pointers[inFire].y,Const.AR_FIRE)){
					    	 toKeys[toFire]=true;
					     }
					   
					 }
					 else{
						pointers[inFire].zone=ZONE_NONE;	
						pointers[inFire].stateInGame=STATE_BAD;
						inFire=-1; 
					 }
					
				 }else{inFire=-1;}
		   }
			 //-----------------------------------------------------------------------------
			 if (inPerk!=-1 ){
				if (pointers[inPerk].zone==ZONE_PERK && pointers[inPerk].stateInGame==STATE_GOOD){
					 if (pointers[inPerk].statePointer!=POINTER_RELEASE){
					     if (pointerIn(pointers[inPerk].x,pointers[inPerk].y,Const.AR_PERK)){
					    	 toKeys[toPerk]=true;
					     }
					   
					 }
					 else{
						pointers[inPerk].zone=ZONE_NONE;
						pointers[inPerk].stateInGame=STATE_BAD;	
						inPerk=-1; 
					 }
					
				 }else{inPerk=-1;}
		   }
			 //-----------------------------------------------------------------------------
			 if (inUpp!=-1){
				if (pointers[inUpp].zone==ZONE_UPP && pointers[inUpp].stateInGame==STATE_GOOD){
					 if (pointers[inUpp].statePointer!=POINTER_RELEASE){
					     if (pointerIn(pointers[inUpp].x,pointers[inUpp].y,Const.AR_UP)){
					    	 toKeys[toUpp]=true;
					     }
					   
					 }
					 else{
						pointers[inUpp].zone=ZONE_NONE;
						pointers[inUpp].stateInGame=STATE_BAD;	
						inUpp=-1; 
					 }
				 } else{inUpp=-1;}
		   }
			//--------------------------------------------------------------------------------- 
			 for (int i=0; i<10;i++){
		 		 if (pointers[i].stateInGame==STATE_NONE){
		 			
		 			 if (pointers[i].statePointer==POINTER_PRESS ||
		 					 pointers[i].statePointer==POINTER_DRAG ){
		 				
		 				 // The start point is checked against the player's box, shifted into
		 				 // screen space by subtracting Location, and against area 21. A touch
		 				 // starting in either acts as a right soft key and claims no zone.
		 				 if (!pointerInRect(pointers[i].startX,pointers[i].startY,Game.gamer_obj_.GetBoxX() - Location.x,Game.gamer_obj_.GetBoxY() -Location.y , Game.gamer_obj_.GetBoxW(), Game.gamer_obj_.GetBoxH())&& 
		 					 !pointerIn(pointers[i].startX,pointers[i].startY,21) ){
		 			 				
		 					int  zone=zoneNum(pointers[i]);
		 			 		if (zone!=ZONE_NONE){
		 			 			pointers[i].stateInGame=STATE_GOOD;
		 			 			pointers[i].zone=zone;
		 			 			if (zone==ZONE_DJO){
		 			 				inDjo=i;
		 			 		     if (pointerIn(pointers[inDjo].x,pointers[inDjo].y,Const.AR_LEFT)){
		 			 		    	 toKeys[toLeft]=true;
		 			 		     }
		 			 		   else if (pointerIn(pointers[inDjo].x,pointers[inDjo].y,Const.AR_RIGHT)){
		 			 			   toKeys[toRight]=true;
		 			 		   }
		 			 			}
		 			 			if (zone==ZONE_FIRE){
		 			 				// Fire and perk are marked bad at once, so each touch sets its
		 			 				// key only on the call that classifies it.
		 			 				pointers[i].stateInGame=STATE_BAD;
		 			 				toKeys[toFire]=true;
		 			 				
		 			 			}
		 			 			if (zone==ZONE_PERK){
		 			 				pointers[i].stateInGame=STATE_BAD;
		 			 				toKeys[toPerk]=true;
		 			 				
		 			 			}
		 			 			if (zone==ZONE_UPP){
		 			 				// Up sets its key on the claiming call without a position
		 			 				// check; later calls check that the finger is still inside
		 			 				// AR_UP.
		 			 				inUpp=i;
		 			 				toKeys[toUpp]=true;
		 			 				
		 			 			}	 
		 			 		} else{
		 			 			// A touch outside every free zone is marked bad and ignored until
		 			 			// it lifts.
		 			 			pointers[i].stateInGame=STATE_BAD;
		 			 		}
		 			 	}
		 			 	else {
		 			 		Kbd.anyKey    = true;
		 			 		Kbd.softRight = true;
		 			 		Game.VibrateIfStylus();
		 			 		pointers[i].stateInGame=STATE_BAD;
		 			 	}
		 			 	
		 			 	}
		 			}
		 		 }
			 //---------------------------------------------------------------------------------
	 } 
	 //---------------------------------------------------------------------------------
	 
	 if (toKeys[toLeft] && toKeys[toUpp]) {
		 // Left plus up becomes a single upLeft flag, and right plus up becomes upRight. If left
		 // and up are both set, only upLeft is sent.
		 toKeys[toLeft]=false;
		 toKeys[toUpp]=false;
		 toKeys[toUppLeft]=true;;
	 }
	 else if (toKeys[toRight] && toKeys[toUpp]) {
		 toKeys[toRight]=false;
		 toKeys[toUpp]=false; 
		 toKeys[toUppRight]=true;
	 }
	 
	// Kbd flags are written only after Kbd.releaseKeys_(), so they match this call's toKeys.
	Kbd.releaseKeys_();
	if (toKeys[toLeft]){
		 Kbd.anyKey    = true;
		 Kbd.left = true;
	}
	if (toKeys[toRight]){
		 Kbd.anyKey    = true;
		 Kbd.right = true;
	}
	if (toKeys[toUpp]){
		 Kbd.anyKey    = true;
		 Kbd.up = true;
	}
	if (toKeys[toUppLeft]){
		 Kbd.anyKey    = true;
		 Kbd.upLeft = true;
	}
	if (toKeys[toUppRight]){
		 Kbd.anyKey    = true;
		 Kbd.upRight = true;
	}
	 // Both fire flags are cleared on every call. is_fire_ is set again only by a fire touch, and
	 // is_fire_long_ only by a perk touch.
	 Game.is_fire_long_ = false;
	 Game.is_fire_=false;
	if (toKeys[toFire]){
		 Game.VibrateIfStylus();
		 Game.is_fire_=true;
	}
	if (toKeys[toPerk]){
		 
		// Vibration needs the perk to be ready or product 0 to be billable. is_fire_long_ is set
		// and the stylus cleared in either case.
		if (Game.perk_is_ready_ ||
				  ((YourCraftProfile.isBillingSupported()) && (YourCraftProfile.isProductSupported(0)))) 
		{
		     Game.VibrateIfStylus();
		    
		  }
		 Kbd.stylus = Kbd.NONE;
			 Game.is_fire_long_ = true;
	}
}
@Override 
public boolean onBackPressed()
	{
	 // If ZeeCtrl handles back, the method returns true and the default handling is skipped.
	 if (ZeeCtrl.onBackPressed())
		 return true;
	 super.onBackPressed();
	 return false;
	}


}
