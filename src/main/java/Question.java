/*
 * Holds one test question with its answers, its comment and a compact glyph description of its
 * illustration, and renders that illustration into an image. renderImage draws on a fixed 220 by
 * 80 canvas from regions of the images held by ResourceLoader, then scales the result to a size
 * chosen from the requested width. That size is cached in static fields shared by all questions
 * and is recomputed only when the width changes. equals compares text and comment, while hashCode
 * uses the text alone.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Класс, хранящий вопрос теста
public class Question {
    public String text; // Вопрос
    public String glyphs;
    public String comment; // Комментарий
    public int number; // Номер в списке
    public int correctAnswer; // Номер правильного варианта. Нумерация в вопросе начинается с единицы.
    public String[] answers; // Массив текстов вариантов ответов
    private static int requestedWidth = 0;
    private static int imageWidth = 0;
    private static int imageHeight = 0;
    
    
    // Возвращает текст вопроса
    public String getText() {
        return text;
    }
    
    // Возвращает комментарий. Если он не задан - возвращает "Без комментария"
    public String getComment() {
        String defaultComment = "Без комментария";
        
        if ( null == comment )
            return defaultComment;
        if ( 0 == comment.length() )
            return defaultComment;
        return comment;
    }
    
    /**
     * Picks one of three sizes, all with the same 11:4 ratio: above 440 gives 440 by 160, above
     * 330 gives 330 by 120, and anything else 220 by 80. For example, a width of 360 doubles to
     * 720, which is above 660, so the image becomes 330 by 120.
     */
    private static void setRequestedWidth(int width) {
        requestedWidth = width;
        if ( 440 < requestedWidth ) {
            imageWidth = 440;
            imageHeight = 160;
        } else if ( 660 < requestedWidth * 2 ) {
            imageWidth = 330;
            imageHeight = 120;
        } else {
            imageWidth = 220;
            imageHeight = 80;
        }
    }
    
    // Отрисовка иллюстрации к вопросу
    public Image renderImage(int width) {
        if ( null == glyphs ) // Проверка на отсутствие иллюстрации
            return null;
        if ( 0 == glyphs.length() )
            return null;
        
        if ( width != requestedWidth )
            setRequestedWidth(width);
        
        // Drawing always happens at the base 220 by 80 size, with a 31-pixel band at the top and
        // the remaining 49 rows filled in a second colour.
        Image result = Image.createImage(220, 80);
        Graphics canvas = result.getGraphics();
        canvas.setColor(0xBDE2FD);
        canvas.fillRect(0, 0, 220, 31);
        canvas.setColor(0x495252);
        canvas.fillRect(0, 31, 220, 49);
        
        char[] data = glyphs.toCharArray();
        String info;
        char[] metrics;
        short imageId;
        short left;
        short top;
        short imageX;
        short imageY;
        short regionWidth;
        short regionHeight;
        
        // The glyph string is read in triples of region id, left and top. The first five chars of
        // the region string give an image index stored one higher than its array position, then
        // the source x, y, width and height.
        for ( int i = 0; i < data.length; i += 3 ) {
            imageId = (short) data[i];
            info = ResourceLoader.regions[imageId];
            metrics = info.toCharArray();
            metrics[0]--;
            
            try {
                // Casting a char to short turns values above 0x7FFF into negatives, which lets a
                // piece start to the left of or above the canvas.
                left = (short) data[i + 1];
                top = (short) data[i + 2];
                imageX = (short) metrics[1];
                imageY = (short) metrics[2];
                regionWidth = (short) metrics[3];
                regionHeight = (short) metrics[4];
                
                // A negative offset is clipped. For a left of -5, the source x moves 5 to the
                // right, the width shrinks by 5, and the piece is drawn at 0.
                if ( left < 0 ) {
                    imageX -= left;
                    regionWidth += left;
                    left = 0;
                }
                
                if ( top < 0 ) {
                    imageY -= top;
                    regionHeight += top;
                    top = 0;
                }
                
                canvas.drawRegion(ResourceLoader.images[(short) metrics[0]], imageX, imageY, regionWidth, regionHeight, Sprite.TRANS_NONE, left, top, Graphics.TOP | Graphics.LEFT);
            } catch ( Exception e ) {
                // Ошибки отрисовки отдельного фрагмента игнорируются
            }
        }
        
        // The canvas is always 220 wide, so scaling happens only when the chosen size is one of
        // the two larger ones.
        if ( result.getWidth() != imageWidth )
            result = ImageScaler.scaleImage(result, imageWidth, imageHeight);
        return result;
    }
    
    // Сравнение двух объектов типа Question по тексту вопроса и содержанию комментария
    public boolean equals(Object obj) {
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        
        Question other = (Question) obj;
        if ( !text.equals(other.text) )
            return false;
        if ( !comment.equals(other.comment) )
            return false;
        return true;
    }
    
    // Идентификатор вопроса определяется текстом вопроса.
    public int hashCode() {
        // Hashing on the text alone stays consistent with equals, because equal questions always
        // share their text.
        return text.hashCode();
    }
}
