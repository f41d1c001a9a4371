package com.jalvolio.app.pm;

import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.ui.table.cell.DefaultTableCellProvider;

import java.util.List;

import nextapp.echo2.app.Color;
import nextapp.echo2.app.Component;
import nextapp.echo2.app.Label;

/**
 * A table of business objects that have a status. The status of an object under way shows in the
 * color of how well it goes: green for the best of the active statuses, red for the worst and
 * orange for those between ({@link Status#getActiveStatuses()}).
 */
public class StatusTable extends BaseTable
{
    private static final Color BEST = new Color(0x008000);
    private static final Color BETWEEN = new Color(0xE07000);
    private static final Color WORST = new Color(0xCC0000);

    private final Attribute _statusAttribute;

    /**
     * Creates the table.
     *
     * @param bod the business object definition
     * @param statusAttribute the attribute that holds the status
     */
    public StatusTable(BusinessObjectDefinition<? extends Persistent> bod, Attribute statusAttribute)
    {
        super(bod);
        _statusAttribute = statusAttribute;
        setCellProvider(new StatusCellProvider(this));
    }

    /**
     * Colors the cells of the status.
     */
    private final class StatusCellProvider extends DefaultTableCellProvider
    {
        private StatusCellProvider(BaseTable table)
        {
            super(table);
        }

        @Override
        public Component createTableCell(BaseTable table, int row, Attribute attribute)
        {
            Component cell = super.createTableCell(table, row, attribute);
            if (_statusAttribute.equals(attribute) && cell instanceof Label)
            {
                List<String> statuses = Status.getActiveStatuses();
                int index = statuses.indexOf(table.getValueAt(row, attribute));
                if (index >= 0)
                {
                    cell.setForeground(index == 0 ? BEST : index == statuses.size() - 1 ? WORST : BETWEEN);
                }
            }
            return cell;
        }
    }
}
