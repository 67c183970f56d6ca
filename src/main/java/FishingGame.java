/*
 * Runs a fishing mini-game as a five-phase state machine held in m_action: update() advances each
 * frame, paint() draws the current phase, and setAction() resets the fields that a phase needs on
 * entry. The intro phase lowers the water and board, plays a cloud sequence and drops a stamped
 * board, then switches to fishing. While fishing, fish are kept in three parallel 50-slot arrays
 * where type -1 marks an empty slot. m_netID picks the hooked slot, which catchFish() and
 * discardMonster() act on, and a countdown ends the round with a banner animation and then the
 * stop phase.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishingGame
{
	/**
	 * Phase codes switched on by update() and paint(); in this code WAITFISH moves to FISHING
	 * after the intro board holds, FISHING moves to ONSKILL when the countdown runs out, and
	 * ONSKILL moves to STOP.
	 */
	public static final byte F_ACT_START = 0;
	public static final byte F_ACT_WAITFISH = 1;
	public static final byte F_ACT_FISHING = 2;
	public static final byte F_ACT_ONSKILL = 3;
	public static final byte F_ACT_STOP = 4;
	
	/**
	 * Slot types, matching the 0..3 from randomInt(4) at spawn; F_MONSTER cannot be caught, and
	 * trying costs a ten-frame penalty.
	 */
	public static final int F_FISH = 0 ;
	public static final int F_FISH2 = 1 ;
	public static final int F_FISH3 = 2 ;
	public static final int F_MONSTER = 3 ;
	
	/**
	 * Sizes the slot arrays; the literal 50 in relocateHook() and the spawn cap of more than 49
	 * fish follow this value.
	 */
	private static final int F_MAXFISH = 50;
	private WeightGame m_host;
	private byte m_action;
	
	/**
	 * Assigned to m_spawnInterval on entering FISHING, then lowered by one every 200 frames down
	 * to 5.
	 */
	private static int F_BASE_FISHINTERVAL = 20;
	
	public FishingGame(final WeightGame parentGame)
	{
		m_host = parentGame;
		// Entering START resets the intro animation fields.
		setAction( F_ACT_START );
		System.out.println("pub");
	}

	/**
	 * Water strip top; WAITFISH lowers it 50 per frame, 320, 270, 220, 170, then clamps at 170.
	 */
	private int  m_H = 320;
	/**
	 * Drops 20 per frame, 50, 30, 10, then below zero clamps to 0, which turns on the cloud
	 * sequence.
	 */
	private int m_boardY = 50;
	private int	m_ciyuan_H = 150; // 饼饰升降坐标
	private int m_ciyuan_y_offset = 0 ; // bobbing offset, toggles between 0 and 2
	private boolean m_sliding = false; // 开场图片横向滑过
	private int m_slideX ;
	private int m_dropY ;
	private boolean m_landed = false ;
	private int m_cloudY = 150 ;
	private int m_dropHold = 0 ;
	private int m_shakeCount = 0 ;
	
	private boolean m_relocated = false;
	/**
	 * Monster penalty counter: -1 means idle, and a positive value counts down after hooking a
	 * monster. While it is 0 or more, catches and discards are ignored and the hooked fish shows
	 * frame 2.
	 */
	private int		m_catchDelay = 0;

	
	//net[i]{ X, Y, type }
	private int[] m_netX= new int[F_MAXFISH];
	private int[] m_netY= new int[F_MAXFISH];
	private int[] m_netType= new int[F_MAXFISH];
	
	/**
	 * Stays on a slot after that slot empties until relocateHook() runs.
	 */
	private int m_netID = 0;
	private int m_countDown = 0;
	private int m_spawnInterval = 0 ;
	
	/**
	 * Occupied slot count. relocateHook() loops until it finds an occupied slot, so every call
	 * site checks this is positive first.
	 */
	private int m_fishCount = 0 ;
	
	private boolean m_action_show = false ;
	private int		m_dropFrame = 0;
	private int		m_bannerY = 0 ;
	private int 	m_yue_ud_count = 0 ;
	private int 	m_bobTimer = 0  ;
	private int		m_bannerFrame = 0 ;
	private int		m_fishFrame = 0 ;
	private int		m_skill_timer = 0 ;
	private boolean m_zhuopiShow = false ;
	private int 	m_zhuopi =0; //捉皮的索引
	
	public final void paint( final Graphics g )
	{
		g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_BG ), 0 , 0 ,  0);
		
		for (int i=0;i<9 ;i++ )
		g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_WATER ), i*28 , m_H ,  0);
		
		// Solid band 124 px below the top of the water strip, so it moves down with it.
		g.setColor(0x4498);
		g.fillRect(0,m_H + 124, 240, 30);
		
		// Anchor 33 is HCENTER|BOTTOM. The ciyuan image rises as m_ciyuan_H falls, and it takes
		// the bob offset with the opposite sign to the board, so the two move apart and together.
		g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_CIYUAN ), 120 , 128 - m_ciyuan_H + m_ciyuan_y_offset,  33);
		g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_BOARD ), 120 , 170 - m_boardY - m_ciyuan_y_offset,  33);
		if ( m_zhuopiShow )
			g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_ZHUOPI+ m_zhuopi), 120 , m_cloudY  ,  3);
		
		switch(m_action)
		{
			case F_ACT_START:
				drawRope( 45 , 80 , 40 ,g);
			break;
			case F_ACT_WAITFISH:
				if ( m_action_show )
				{
					if ( m_sliding )
					{
						g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_SLIDE), m_slideX , 160 ,  0);
					}
					else // show the board
					{
						g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_INTRO_BOARD), 61 , m_dropY  ,  0);
						g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_STAMP + m_dropFrame), 120 , m_dropY - 20 ,  0);
					}
				}
			break;
			case F_ACT_FISHING:
				paintFishAndTimer(g );
			break;
			case F_ACT_ONSKILL:
				paintFishAndTimer(g);
			    g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_END_BANNER ), 120, m_bannerY   , 33 );
				g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_FISH_STAMP + m_bannerFrame ), 120,  m_bannerY - 56  , 33 );
			break;	
			case F_ACT_STOP:
				paintFishAndTimer(g);
				drawRope( 45 , 80 , 20 ,g);
			break;
		}

	}	
	
	/**
	 * Draws the hook at rest when there are no fish, then every other fish, then the hooked fish
	 * last so it sits on top, then the countdown.
	 */
	private void paintFishAndTimer( final Graphics g)
	{
		//fish or hp and time
		if ( m_fishCount == 0)
			drawHook( 120 , 250 ,g);
			
		// show fish
		for (int i=0;i<m_netType.length ;i++ )
		{
			if ( m_netType[i] == -1 )
				continue;
			if ( i == m_netID )
				continue;
			drawFish( i , false ,g);
		}
			
		for (int i=0;i<m_netType.length ;i++ )
		{
			if ( m_netType[i] == -1 || i != m_netID)
					continue;
			drawHook( m_netX[m_netID] , m_netY[m_netID] ,g);
			drawFish( i , true ,g);
			break;
		}
		// show time
		short imgIndex = ImageLoader.IMG_DIGITS;
		int showTime = m_countDown;

		
		//show time
		g.drawImage( ImageLoader.getImageByIndex( imgIndex + ( showTime / 1000 )), 50, 50  ,  0);
		g.drawImage( ImageLoader.getImageByIndex( imgIndex + ( showTime / 100  % 10  )), 70, 50  ,  0);
		g.drawImage( ImageLoader.getImageByIndex( imgIndex + ( 11 )), 90, 50  ,  0);
		g.drawImage( ImageLoader.getImageByIndex( imgIndex + ( showTime % 100 / 10   )), 108, 50  ,  0);
		g.drawImage( ImageLoader.getImageByIndex( imgIndex + ( showTime % 100 % 10 )), 128, 50  ,  0);
		g.drawImage( ImageLoader.getImageByIndex( imgIndex + ( 10 )), 148, 50  ,  0);
	}
	
	public final void catchFish()
	{
		// Ignored with no fish or during a penalty. A monster is not removed here; update()
		// removes it when the penalty counter reaches 0.
		if ( m_fishCount > 0 && m_catchDelay < 0)
		{
			System.out.println("想抓鱼..");
			//catch fish
			if ( m_netType[m_netID] == F_MONSTER)
			{
				// Not catch monster.
				System.out.println("抓了海妖,惩罚");
				m_catchDelay = 10;
				return;

			}
			System.out.println("抓到鱼...");
			m_netType[m_netID] = -1;
			m_fishCount--;
			
			// find next fish
			if ( m_fishCount > 0)
			{
				relocateHook();
			}
		}
	}
	
	
	/**
	 * Only the hooked fish uses the animated frame offset; the others always draw frame 0 of their
	 * type.
	 */
	private void drawFish( final int fishID , final boolean isCurrent , final Graphics g )
	{
		Image fishImg = null;
		switch(m_netType[fishID])
		{
		case F_FISH:
			fishImg = ImageLoader.getImageByIndex( ImageLoader.IMG_FISH1 + ( isCurrent ? m_fishFrame : 0 )  );
			break;
		case F_FISH2:
			fishImg = ImageLoader.getImageByIndex( ImageLoader.IMG_FISH2 + ( isCurrent ? m_fishFrame : 0) );
			break;
		case F_FISH3:
			fishImg= ImageLoader.getImageByIndex( ImageLoader.IMG_FISH3+ ( isCurrent ? m_fishFrame : 0) );
			break;
		case F_MONSTER:
			fishImg= ImageLoader.getImageByIndex( ImageLoader.IMG_MONSTER + ( isCurrent ? m_fishFrame : 0) );
			break;
		default:
			break;
		}
		g.drawImage( fishImg , m_netX[fishID] , m_netY[fishID] ,  3 );
	}
	
	private void drawHook( final int x , final int y, final Graphics g   )
	{
		g.drawImage( ImageLoader.getImageByIndex(ImageLoader.IMG_HOOK),x, y ,  3 );
	}
	
	/**
	 * Draws ropeLength middle pieces 2 px apart from y 130, then the end piece after them. START
	 * uses 40, so the end sits at 210, and STOP uses 20, so it sits at 170.
	 */
	private static void drawRope( final int x , final int y , final int ropeLength , final Graphics g)
	{
		g.drawImage( ImageLoader.getImageByIndex(ImageLoader.IMG_ROPE_TOP),45, 80 , 0);
		
		for (int i=0;i< ropeLength ;i++ )
			g.drawImage( ImageLoader.getImageByIndex( ImageLoader.IMG_ROPE_MID ) , 61 ,  130 + ( i <<1 )  ,  0);			
		
		g.drawImage( ImageLoader.getImageByIndex(ImageLoader.IMG_ROPE_END),45, 130 + (ropeLength <<1) , 0);
	}
	
	
	
	public final void update()
	{
		switch(m_action)
		{
			case F_ACT_START:
				
			break;
			case F_ACT_WAITFISH:
				// Intro: the water, board and ciyuan move toward their final positions each frame
				// until clamped.
				m_H-= 50;
				if ( m_H < 170 ) 
					m_H=170;
				m_boardY-=20;
				m_ciyuan_H-=20;	
				
				if ( m_boardY < 0 ) 
				{
					m_boardY = 0;
					m_zhuopiShow  = true ;
				}
				if( m_ciyuan_H < 0 ) 
					m_ciyuan_H = 0;
					
				// The cloud image index advances on frames where frameTick is divisible by 3 and
				// stops at 2, which then pins the cloud at y 232 and the board and ciyuan at 0.
				if (m_zhuopiShow )
				{
					if(  GameCanvas.frameTick % 3 == 0  )
					{
						 m_zhuopi++;
					}
					if ( m_zhuopi >= 2 )
					{
						m_zhuopi = 2 ;
						m_cloudY = 232 ;
						m_boardY = 0 ;
						m_ciyuan_H = 0 ;
					}
				}
	
				// Board sequence: the slide image moves 30 per frame until x passes 250 (9
				// frames), then the board drops 30 per frame until y passes 140 (5 frames). It
				// then alternates 140/130 for shakes 1 to 5, shows stamp frame 1, and after 11
				// held frames starts fishing.
				if ( m_action_show )
				{
					if (m_sliding)
					{
						//slide animation
						m_slideX+=30;
						if ( m_slideX > 250 )
						{
							// back to normal
							m_sliding = false;
						}
					}
					else if ( !m_landed )
					{
						// drop the board
						m_dropY += 30;
						if ( m_dropY > 140)
						{
							m_landed = true;
						}
					}
					else
					{
						if ( ++m_shakeCount < 6)
						{
							//shake up or down
							if ( m_shakeCount % 2 == 0)
								m_dropY = 130;
							else
								m_dropY	= 140;
						}
						else
						{
							m_dropFrame = 1;
							if ( ++m_dropHold >10 )
							{
								m_action_show = false;
								setAction( F_ACT_FISHING );
							}
						}
					}
				}
			break;
			case F_ACT_FISHING:
				// The counter must exceed 3, so the bob offset flips every 4 updates.
				if (++m_bobTimer > 3)
				{
					switch (m_ciyuan_y_offset)
					{
						case 0:
							m_ciyuan_y_offset = 2;
						break;
						case 2:
							m_ciyuan_y_offset = 0;
						break;
					}
					m_bobTimer = 0;
				}
			
				// The counter must exceed the interval, so an interval of 20 spawns once every 21
				// updates. Each spawn fills only the first empty slot, at x 50..209 and y 210..299
				// with a random type. The first fish moves the hook onto itself.
				if ( ++m_spawnTimer > m_spawnInterval )
				{
					m_spawnTimer = 0 ;
					
					//auto add fish here
					for (int i=0;i<m_netType.length ;i++ )
					{
						if ( m_fishCount > 49)
						{
							System.out.println("鱼满了");
							break;
						}
						
						if ( m_netType[i] == -1 )
						{
							//add here
							m_netX[i] = ImageLoader.randomInt( 160 ) + 50;
							m_netY[i] = ImageLoader.randomInt( 90 ) + 210;
							m_netType[i] = ImageLoader.randomInt( 4 );
							
							m_fishCount++;
							if ( m_fishCount == 1)
							{
								System.out.println("特殊:添鱼时重置小网");
								relocateHook();
							}
							
							System.out.println(i+"号为空"+",加进鱼");
							break;
						}
					}
				} 
				// Steeper spawning over time: every 200 frames the interval drops by one, with a
				// floor of 5.
				if ( GameCanvas.frameTick % 200 == 0)
				{
					System.out.println("鱼多的快...");
					if ( m_spawnInterval > 5)
						m_spawnInterval--;
				}
				
				// Starting from 100, the count reaches -1 on the 101st update, which clamps it to
				// 0 and starts the banner phase.
				m_countDown--;
				if ( m_countDown < 0 )
				{
					m_countDown = 0 ; 
					setAction(F_ACT_ONSKILL);
				}
				
				// update net position
				if ( m_fishCount > 0)
				{
					// Runs once per round the first time fish exist; setAction(F_ACT_FISHING)
					// clears the flag.
					if ( !m_relocated)
					{
						relocateHook();
						m_relocated = true;
					}
					if ( m_catchDelay < 0 )
					{
						if ( GameCanvas.frameTick % 2 == 0)
							m_fishFrame = 0 ;
						else
							m_fishFrame = 1;
					}
					else
					{
						m_fishFrame = 2;
					}
					// A penalty of 10 reaches 0 after 10 updates, which frees the monster's slot.
					// The next update takes the counter to -1 and re-enables input.
					if ( m_catchDelay >= 0 )
					{
						m_catchDelay--;
						if ( m_catchDelay == 0 )
						{
							// jump off the catched monster
							m_netType[m_netID] = -1;
							m_fishCount--;
							
							if ( m_fishCount > 0)
							{
								relocateHook();
							}									
						}
					}
				}
			break;
			// The banner drops 25 per update and first passes 160 at 175, after 7 updates. Each
			// later update pushes it past 160 again, and the frame parity sets it to 150 or 160.
			// From the fifth pass it is held at 160 with stamp frame 1, and the tenth pass sets
			// STOP.
			case F_ACT_ONSKILL:
				m_bannerY+= 25;
				if ( m_bannerY > 160 )
				{
					m_skill_timer++;
					if ( m_skill_timer < 5)
					{
						if ( GameCanvas.frameTick % 2 == 0)
							m_bannerY = 150;
						else
							m_bannerY = 160;
						return;
					}
					m_bannerY = 160;
					m_bannerFrame = 1;
					m_yue_ud_count ++;
					if ( m_yue_ud_count > 5)
					{
						//fishing end
						setAction( F_ACT_STOP );
					}
				}
			break;
			case F_ACT_STOP:
			break;
		}
	}
	
	// pick a random slot that holds a fish
	private void relocateHook()
	{
		System.out.println("重置网位置...");
		while(m_netType[m_netID] == -1 )
		{
		
			m_netID = ImageLoader.randomInt( 50 );
		}
	}
	
	private int m_spawnTimer= 0;
	
	public final byte getAction()
	{
		return m_action;
	}
		
	/**
	 * Only START and FISHING reset fields; the other phases keep whatever state they inherit.
	 */
	public final void setAction( final byte act )
	{
		m_action = act;
		switch( m_action )
		{
			case F_ACT_START:
				System.out.println("initAction...");
				m_sliding = true;
				m_slideX = 0;
				m_dropY = 0;
				m_dropFrame = 0;
				m_shakeCount = 0;
				m_dropHold = 0;
				m_action_show = true;
				m_zhuopiShow = false;
				m_zhuopi = 0;
				m_cloudY = 150;
				m_bannerY = 0;
				m_bannerFrame = 0;
				m_skill_timer = 0;
				m_yue_ud_count = 0;
 			break;
			case F_ACT_WAITFISH:
			break;
			case F_ACT_FISHING:
			
				// Empties all slots with -1 so spawning can reuse them.
				for (int i=0;i<m_netType.length ;i++ )
				{
					m_netX[i] = 0;
					m_netY[i] = 0;
					m_netType[i] = -1;
				}
				m_fishCount = 0;
				m_spawnInterval = F_BASE_FISHINTERVAL;
				m_relocated = false;
				m_catchDelay = -1;
			
				m_countDown = 100;
				m_yue_ud_count = 0;
				m_skill_timer = 0;
			
				
			break;

			case F_ACT_ONSKILL:
			break;
			
			case F_ACT_STOP:
			break;
		}
	}
	
	/**
	 * Removes a hooked monster with no penalty, but only outside a penalty; on any other slot type
	 * it does nothing.
	 */
	public final void discardMonster()
	{
		if ( m_catchDelay < 0 )
		{
			if( m_netType[m_netID] == F_MONSTER)
			{
				//Discard the monster
				m_netType[m_netID] = -1;
				m_fishCount--;
				
				if ( m_fishCount > 0)
				{
					relocateHook();
				}
			}	
		}
	}
	

	/**
	 * Asks the host to switch to scene 2.
	 */
	public final void goBack()
	{
		m_host.setNextScene( 2 );
	}
	
	}
