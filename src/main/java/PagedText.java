/*
 * Wraps a string into lines at newlines and wherever the font width would pass 160 px, then draws
 * one page of those lines centred at a fixed position with a page label. paint() derives the lines
 * per page from the font height and stores the last page index. scroll() pages within that range,
 * so before the first paint the maximum is 0 and paging forward does nothing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PagedText
{
	public PagedText( final String text , final int textWidth , final int textHeight )
	{
		m_lines = wrapText( text , 160);
		m_fieldH = 100;
	}
	
	public final void setLayout( final int offsetX, final int y , final int lineSpace , 
									final boolean lineWrap , final int textAlign )
	{
		m_offsetX = 120;
		m_fieldY = 60;
		m_showPageNumber = true;
	}
	
	public final void paint( final int anchor , final Graphics g )
	{
		final int fontH= GameCanvas.font.getHeight( );
		// With m_fieldH 100 and a 16 px font: 200/16 - 1 = 11 lines per page.
		final int numLinePerPage = ( m_fieldH <<1 ) / fontH - 1;
		// get lines
		
		final int numLines = m_lines.length;
		
		final boolean lastPage = ( (m_currentPage + 1) * numLinePerPage ) >= numLines ;
		m_maxPage = (numLines - 1) / numLinePerPage;
		
		if ( lastPage )
		{
			for (int i= m_currentPage * numLinePerPage;i < numLines ;i++ )
	 			g.drawString( m_lines[i] ,  m_offsetX ,   m_fieldY + (i-m_currentPage * numLinePerPage)*fontH , 17);

		}
		else
		{
			for (int i=0;i < numLinePerPage ;i++ )
				g.drawString( m_lines[i+m_currentPage * numLinePerPage] ,  m_offsetX ,  m_fieldY + i*fontH , 17);

		}

		if ( m_showPageNumber )
		{
			// The label is centred across 240 px, in the row just below the page's last line slot.
			g.drawString(("<" +(m_currentPage +1)+">" ) , 
							(240 - GameCanvas.font.stringWidth("<" +(m_currentPage +1)+">" ))/2 , m_fieldY+ numLinePerPage*fontH  , 0 ) ;
		}		
	}
	
	public final void scroll( final int keyCode )
	{
		//right
		switch(keyCode)
		{
			case -4:
			case 54: // key 6
				if ( m_currentPage < m_maxPage )
					m_currentPage++;
			break;
			// left
			case 52: // key 4
			case -3:
				if ( m_currentPage > 0 )
				{
					m_currentPage--;
					return;
				}
			break;
		}
	}
	
	private int m_currentPage;
	private int m_maxPage;
	private String[] m_lines;
	
	private int m_fieldH;
	
	
	private boolean m_showPageNumber;
	
	private int m_offsetX;
	private int m_fieldY;
	
	/**
	 * Empty text gives an empty array, and a leading newline adds an empty line.
	 */
	private static String[] wrapText(final String text,  final int lineWidth)  
	 {
	  	 	 		 //read the text , seprate with /n , auto wrap with lineWidth
	 		final Vector lines = new Vector();
	 		int pIndex = 0 ;
	  		final int strLen = text.length();
	
			while ( pIndex < strLen)
			{
				boolean doBreak = false;
				int findEnd = 1;
	  			if (text.charAt(pIndex) == '\n')
				{
					lines.addElement("");
					pIndex++;
					continue;
				}

				
				while( pIndex+findEnd < strLen)
				{
					if (text.charAt( pIndex+findEnd) == '\n' )
					{
						//found which line it is , get the dest string
						lines.addElement( text.substring(pIndex , pIndex+findEnd ));
						pIndex += findEnd+1;
						doBreak = true;
						break;
					}
					else
					{
						// Measures the characters pIndex..pIndex+findEnd inclusive, and breaks
						// before the one that overflows. findEnd starts at 1, so a line always
						// takes at least one character, even when it is wider than lineWidth.
						final int curWidth = GameCanvas.font.charsWidth( text.toCharArray() , pIndex , findEnd+1 );
						if ( curWidth > lineWidth)
						{
							// found it
							lines.addElement( text.substring( pIndex , pIndex+findEnd));
							doBreak = true;
							pIndex+=findEnd;
							break;
						}
						findEnd++;
					}
				}
				
				if ( !doBreak )
				{
					// No newline or overflow was found, so the rest of the text becomes the last
					// line.
					lines.addElement( text.substring( pIndex ));
					break;
				}
			}
			
			final int lineNum = lines.size();
			
			final String[] lineData = new String[lineNum] ;
			for (int i=0;i<lineNum ;i++ )
				lineData[i]  = (String)lines.elementAt( i );

			return lineData;
 	}	
 	


	
}
