package com.jalvolio.ui.table.cell;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.ui.misc.BaseColor;
import com.jalvolio.ui.misc.BaseFont;

import nextapp.echo2.app.Alignment;
import nextapp.echo2.app.Button;
import nextapp.echo2.app.Font;
import nextapp.echo2.app.event.ActionListener;

/**
 * The cell of a table showing a value as a link: clicking it carries out what the subclass does
 * in <tt>actionPerformed</tt>, usually opening a form.
 */
public abstract class HyperlinkTableCell extends Button implements ActionListener
{
    /**
     * Creates a link cell.
     *
     * @param row the index of the row of the cell
     * @param attribute the attribute of the column of the cell
     * @param displayValue the text shown
     * @param alignment the alignment of the text in the cell
     * @param lineWrap whether a long text wraps onto more lines
     */
    public HyperlinkTableCell(int row, Attribute attribute, Message displayValue, Alignment alignment, boolean lineWrap)
    {
        super(displayValue.getTranslatedText());
        setLineWrap(lineWrap);
        setTextAlignment(alignment);
        setForeground(BaseColor.JALVOLIO_BLUE);
        setRolloverEnabled(true);
        setRolloverFont(new Font(BaseFont.TYPEFACE_DEFAULT, Font.UNDERLINE, BaseFont.LABEL_BOLD.getSize()));
        setLayoutData(TableCell.createLayoutData(row, alignment));
        addActionListener(this);
    }
}
