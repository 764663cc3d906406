/*
 * Builds, once at class initialization, three parallel lists that form the filter catalogue: the
 * command objects, the string resource for each label and the drawable resource for each
 * thumbnail. The static block appends one entry to each list in turn, so an entry's index is the
 * same in all three. The gallery adapter uses that index as its grid position, and its item count
 * comes from the thumbnail list alone, so the three lists must grow together.
 */
package com.calvorix.filter;

import android.graphics.Color;

import com.calvorix.R;
import com.calvorix.graphics.commands.BlackFrameCommand;
import com.calvorix.graphics.commands.CircleGradientCommand;
import com.calvorix.graphics.commands.ColorBoostCommand;
import com.calvorix.graphics.commands.ColorFilterCommand;
import com.calvorix.graphics.commands.CrystallizeCommand;
import com.calvorix.graphics.commands.DecreaseColorDepthCommand;
import com.calvorix.graphics.commands.DuotoneFilter;
import com.calvorix.graphics.commands.EmbossCommand;
import com.calvorix.graphics.commands.EmptyCommand;
import com.calvorix.graphics.commands.GammaCorrectionCommand;
import com.calvorix.graphics.commands.GaussianBlurCommand;
import com.calvorix.graphics.commands.GrayscaleCommand;
import com.calvorix.graphics.commands.ImageCommand;
import com.calvorix.graphics.commands.InvertColorCommand;
import com.calvorix.graphics.commands.KaleidoscopeCommand;
import com.calvorix.graphics.commands.MirrorCommand;
import com.calvorix.graphics.commands.SepiaFilter;
import com.calvorix.graphics.commands.SharpenFilter;
import com.calvorix.graphics.commands.VignetteFilter;
import com.calvorix.graphics.commands.WaveFilter;

import java.util.ArrayList;

public class FilterList {

    /**
     * The final modifier fixes only the list reference; any code can still add or remove elements
     * and shift every later index.
     */
    public static final ArrayList<ImageCommand> filters = new ArrayList<ImageCommand>();
    /**
     * String resource ids aligned by index with filters; the adapter resolves each one with
     * Context.getString when a cell is bound.
     */
    public static final ArrayList<Integer> labelIds = new ArrayList<Integer>();
    /**
     * Drawable resource ids aligned by index with filters; its size is the number of grid cells
     * the adapter reports.
     */
    public static final ArrayList<Integer> thumbIds = new ArrayList<Integer>();

    static {

        // Original
        filters.add(new EmptyCommand());
        // Index 0 in all three lists, the first cell of the grid.
        labelIds.add(R.string.original);
        thumbIds.add(R.drawable.sample_00);

        // Indie
        filters.add(new CircleGradientCommand(180,1.2,1.2,0.85));
        labelIds.add(R.string.indie);
        // Thumbnails are chosen per entry, not by position: index 1 uses sample_34, so a
        // drawable's number does not tell where it appears.
        thumbIds.add(R.drawable.sample_34);

        // Alternative
        filters.add(new CircleGradientCommand(180, 1.3, 1.1, 0.70));
        labelIds.add(R.string.alternative);
        // Same command class as index 1 with different arguments; each entry is a separate
        // instance, so the two hold their own settings.
        thumbIds.add(R.drawable.sample_35);

        // Vintage
        filters.add(new ColorFilterCommand(1.1, 1.2, 0.8));
        labelIds.add(R.string.vintage);
        thumbIds.add(R.drawable.sample_23);

        // Retro
        filters.add(new ColorFilterCommand(0.9, 0.7, 0.3));
        labelIds.add(R.string.retro);
        thumbIds.add(R.drawable.sample_24);

        // Default Gamma Correction
        filters.add(new GammaCorrectionCommand(0.7, 0.8, 0.7));
        labelIds.add(R.string.realzar);
        thumbIds.add(R.drawable.sample_25);

        // Oliva
        filters.add(new DuotoneFilter(Color.BLACK, Color.parseColor("#86895D"), Color.parseColor("#cacd92")));
        // The parseColor calls above run inside the static initializer; a malformed colour string
        // would throw IllegalArgumentException, the class would fail to initialize, and all three
        // lists would become unusable.
        labelIds.add(R.string.oliva);
        thumbIds.add(R.drawable.sample_29);

        // Ambar
        filters.add(new DuotoneFilter(Color.BLACK, Color.parseColor("#F38D3C"), Color.parseColor("#f8ac6f")));
        labelIds.add(R.string.ambar);
        thumbIds.add(R.drawable.sample_28);

        // Berilo
        filters.add(new DuotoneFilter(Color.BLACK, Color.parseColor("#9FD5D1"), Color.parseColor("#bbefeb")));
        labelIds.add(R.string.berilo);
        thumbIds.add(R.drawable.sample_30);

        // Swimming pool
        filters.add(new WaveFilter(20, 5));
        labelIds.add(R.string.swim);
        thumbIds.add(R.drawable.sample_32);

        // GrayScale
        filters.add(new GrayscaleCommand());
        labelIds.add(R.string.grises);
        thumbIds.add(R.drawable.sample_02);

        // Rojo
        filters.add(new ColorFilterCommand(1.1, 0.7, 0.7));
        // Index 11, first of three ColorFilterCommand entries in a row whose arguments differ only
        // in which channel gets 1.1 and which two get 0.7.
        labelIds.add(R.string.tostado);
        thumbIds.add(R.drawable.sample_09);

        // Verde
        filters.add(new ColorFilterCommand(0.7, 1.1, 0.7));
        labelIds.add(R.string.esmeralda);
        thumbIds.add(R.drawable.sample_10);

        // Azul
        filters.add(new ColorFilterCommand(0.7, 0.7, 1.1));
        labelIds.add(R.string.instantanea);
        thumbIds.add(R.drawable.sample_11);

        // Venus
        filters.add(new ColorFilterCommand(1.3, 1.1, 0.8));
        labelIds.add(R.string.venus);
        thumbIds.add(R.drawable.sample_12);

        // Sepia
        filters.add(new SepiaFilter(2.0, 1.0, 0.0, 20));
        // Index 15; the SepiaFilter entries at 15 and 16 differ only in their second argument.
        labelIds.add(R.string.sepia);
        thumbIds.add(R.drawable.sample_17);

        // Antiguo
        filters.add(new SepiaFilter(2.0, 2.0, 0.0, 20));
        labelIds.add(R.string.antiguo);
        thumbIds.add(R.drawable.sample_18);

        // Tierra
        filters.add(new ColorFilterCommand(0.9, 0.7, 0.5));
        labelIds.add(R.string.tierra);
        thumbIds.add(R.drawable.sample_26);

        // Azufre
        filters.add(new ColorFilterCommand(0.8, 0.9, 0.5));
        labelIds.add(R.string.azufre);
        thumbIds.add(R.drawable.sample_27);

        // Nostálgico
        filters.add(new SepiaFilter(1.62, 0.78, 1.21,20));
        labelIds.add(R.string.recuerdo);
        thumbIds.add(R.drawable.sample_19);

        // Arena
        filters.add(new SepiaFilter(1.62, 1.28, 1.01,45));
        labelIds.add(R.string.arena);
        thumbIds.add(R.drawable.sample_20);

        // Dublin
        filters.add(new VignetteFilter(30));
        labelIds.add(R.string.dublin);
        thumbIds.add(R.drawable.sample_03);

        // Martian
        filters.add(new VignetteFilter(70));
        labelIds.add(R.string.marciano);
        thumbIds.add(R.drawable.sample_04);

        // Gamma negative
        filters.add(new GammaCorrectionCommand(0.6, 0.5, 0.7));
        labelIds.add(R.string.gamma);
        thumbIds.add(R.drawable.sample_14);

        // Black Frame
        filters.add(new BlackFrameCommand());
        // The commands at indexes 24 to 28 take no constructor arguments here, so everything they
        // do is set inside their own classes.
        labelIds.add(R.string.frame);
        thumbIds.add(R.drawable.sample_05);

        // Mirror
        filters.add(new MirrorCommand());
        labelIds.add(R.string.mirror);
        thumbIds.add(R.drawable.sample_16);

        // Abstract style
        filters.add(new CrystallizeCommand());
        labelIds.add(R.string.cristalizar);
        thumbIds.add(R.drawable.sample_31);

        // Prism
        filters.add(new KaleidoscopeCommand());
        labelIds.add(R.string.prisma);
        thumbIds.add(R.drawable.sample_33);

        // Invert Color
        filters.add(new InvertColorCommand());
        labelIds.add(R.string.invertir);
        thumbIds.add(R.drawable.sample_15);

        // Increase red
        filters.add(new ColorBoostCommand(Color.RED, 1));
        // Indexes 29 to 31 all use ColorBoostCommand, passing the framework's Color.RED,
        // Color.GREEN or Color.BLUE constant with the same second argument 1.
        labelIds.add(R.string.red);
        thumbIds.add(R.drawable.sample_06);

        // Increase green
        filters.add(new ColorBoostCommand(Color.GREEN, 1));
        labelIds.add(R.string.green);
        thumbIds.add(R.drawable.sample_07);

        // Increase blue
        filters.add(new ColorBoostCommand(Color.BLUE, 1));
        labelIds.add(R.string.blue);
        thumbIds.add(R.drawable.sample_08);

        // Decrease color depth
        filters.add(new DecreaseColorDepthCommand(128));
        labelIds.add(R.string.decrease_color);
        thumbIds.add(R.drawable.sample_13);

        // Gaussian blur
        filters.add(new GaussianBlurCommand());
        labelIds.add(R.string.blur);
        thumbIds.add(R.drawable.sample_01);

        // Sharpen
        filters.add(new SharpenFilter(13));
        labelIds.add(R.string.sharpen);
        thumbIds.add(R.drawable.sample_21);

        // Emboss
        filters.add(new EmbossCommand());
        // Last entry, index 35, of the 36 the static block adds; a new filter needs one add to
        // each of the three lists, in step, or every later label and thumbnail falls out of line
        // with its command.
        labelIds.add(R.string.emboss);
        thumbIds.add(R.drawable.sample_22);
    }
}
