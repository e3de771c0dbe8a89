/*
 * Scales images by nearest-neighbour sampling in 16.16 fixed point, reading one source row at a
 * time into a buffer sized to the source width; an image that already has the requested size is
 * returned as it is. scaleValue maps a value onto a new range proportionally and rounds the
 * result.
 */
import javax.microedition.lcdui.Image;

public class ImageScaler
{
    public static Image scaleImage(Image image, int width, int height)
    {
        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();

        if ((srcWidth == width) && (srcHeight == height))
        {
            return image;
        }

        // Prepare image data source
        int[] srcRgb24data = new int[srcWidth];
        int[] rgb24data = new int[width * height];
        resampleImage(image, srcWidth, srcHeight, height, width, srcRgb24data, rgb24data);

        return Image.createRGBImage(rgb24data, width, height, true);
    }

    private static void resampleImage(Image srcImage, int srcWidth, int srcHeight, int dstHeight, int dstWidth, int[] srcRgb24data, int[] dstRgb24data)
    {
        // The source steps per destination row and column. Scaling from 100 to 50 pixels gives
        // (100 << 16) / 50, a step of 2 pixels.
        int rowStep = (srcHeight << 16) / dstHeight;
        int columnStep = (srcWidth << 16) / dstWidth;

        // Starting half a step in takes each sample from the middle of its source span: scaling
        // 100 to 50 pixels gives a step of 2.0, so the samples are at 1, 3, 5 and so on.
        int srcX = columnStep / 2;
        int srcY = rowStep / 2;

        int dstIndex = 0;
        for (int row = 0; row < dstHeight; row++)
        {
            // Reads only the source row at the integer part of srcY into the one-row buffer.
            srcImage.getRGB(srcRgb24data, 0, srcWidth, 0, srcY >> 16, srcWidth, 1);

            for (int col = 0; col < dstWidth; col++)
            {
                int srcIndex = srcX >> 16;
                if ((dstIndex >= 0) &&
                        (dstIndex < dstRgb24data.length) &&
                        (srcIndex < srcRgb24data.length))
                {
                    dstRgb24data[dstIndex] = srcRgb24data[srcIndex];
                }
                srcX += columnStep;
                dstIndex++;
            }
            srcY += rowStep;
            srcX = columnStep / 2;
        }
    }

    /**
     * Rounds up only when the fraction is above one half: 2.6 gives 3 and 2.5 gives 2. Negative
     * values truncate toward zero first.
     */
    private static int roundToInt(float value)
    {
        int valueInt = (int)value;

        if (value - valueInt > 0.5F)
        {
            return valueInt + 1;
        }
        return valueInt;
    }

    /**
     * scaleValue(30, 60, 200) computes 30 / 60 * 200 = 100.0 and returns 100.
     */
    public static int scaleValue(float unscaledValue, float maxUnscaledValue, int maxScaledValue)
    {
        return roundToInt(unscaledValue / maxUnscaledValue * maxScaledValue);
    }
}
