package com.jalvolio.app.pm.task;

import com.jalvolio.i18n.MessagePGM;
import com.jalvolio.model.pm.Task;
import com.jalvolio.ui.misc.BaseFont;
import com.jalvolio.ui.misc.BaseLabel;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nextapp.echo2.app.AwtImageReference;
import nextapp.echo2.app.Column;
import nextapp.echo2.app.Label;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.gantt.TaskSeries;
import org.jfree.data.gantt.TaskSeriesCollection;

/**
 * A Gantt chart of tasks: a bar per task from its scheduled start to its scheduled end, filled as
 * far as the task is complete, drawn by JFreeChart and shown as an image. Tasks without scheduled
 * dates are left out; too many tasks are not drawn, and a message says so.
 */
public class TaskGanttChart extends Column
{
    /** The most tasks a chart shows. */
    private static final int MAXIMUM_TASKS = 100;

    private static final int WIDTH = 950;
    private static final int HEIGHT_OF_A_TASK = 22;
    private static final int HEIGHT_OF_THE_AXES = 100;

    public TaskGanttChart(List<Task> tasks)
    {
        if (tasks.size() > MAXIMUM_TASKS)
        {
            BaseLabel label = new BaseLabel(MessagePGM.TOO_MANY_TASKS_TO_DISPLAY);
            label.setFont(BaseFont.DEFAULT_ITALIC);
            add(label);
            return;
        }
        TaskSeries series = new TaskSeries(Task.DEFINITION.getPlural().getTranslatedText());
        Set<String> names = new HashSet<String>();
        for (Task task : tasks)
        {
            Date start = task.getScheduledStartDate();
            Date end = task.getScheduledEndDate();
            if (start == null || end == null)
            {
                continue;
            }
            // The chart tells its bars apart by their names
            String name = task.getName() == null ? "" : task.getName();
            for (int i = 2; !names.add(name); i++)
            {
                name = task.getName() + " (" + i + ")";
            }
            org.jfree.data.gantt.Task bar = new org.jfree.data.gantt.Task(name, start, end.before(start) ? start : end);
            if (task.getPercentComplete() != null)
            {
                bar.setPercentComplete(task.getPercentComplete().intValue() / 100.0);
            }
            series.add(bar);
        }
        TaskSeriesCollection dataset = new TaskSeriesCollection();
        dataset.add(series);
        JFreeChart chart = ChartFactory.createGanttChart(null, Task.DEFINITION.getName().getTranslatedText(), null, dataset, false, true, false);
        chart.setBackgroundPaint(java.awt.Color.WHITE);
        int height = HEIGHT_OF_THE_AXES + HEIGHT_OF_A_TASK * series.getItemCount();
        add(new Label(new AwtImageReference(chart.createBufferedImage(WIDTH, height))));
    }
}
