package com.jalvolio.ui.misc.expression;

import com.jalvolio.i18n.Message;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.CustomAttribute;
import com.jalvolio.metadata.Type;
import com.jalvolio.metadata.format.Format;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.ComponentFactory;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.or.expression.Operator;
import com.jalvolio.or.expression.RuntimeParameter;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.button.BaseButton;
import com.jalvolio.ui.form.FormMode;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.control.TextFieldControl;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.image.Icon;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import nextapp.echo2.app.Column;
import nextapp.echo2.app.Extent;
import nextapp.echo2.app.Row;
import nextapp.echo2.app.event.ActionEvent;

/**
 * A control whose value is a condition ({@link Expression}) on the business objects of a
 * definition, edited as a table of conditions on attributes joined by and/or, from the first to
 * the last. A value that is not a chain of conditions (such as <tt>a and (b or c)</tt>) is
 * shown as that chain (<tt>(a and b) or c</tt>) once edited.
 */
public class ExpressionTableControl extends FormControl
{
    private static final long serialVersionUID = 1L;

    private static final Message CONDITION = new Message("Condition");
    private static final Message AND = new Message("and");
    private static final Message OR = new Message("or");
    private static final Message ADD_CONDITION = new Message("Add Condition");

    private final ExpressionEditor _editor;

    /**
     * Creates a condition control.
     *
     * @param bod the business object the condition is on
     * @param mode which attributes the condition may use
     */
    public ExpressionTableControl(BusinessObjectDefinition<? extends Persistent> bod, AttributeSelectionMode mode)
    {
        super(CONDITION, false);
        _editor = new ExpressionEditor(bod, ComponentFactory.getInstance().createAttributeTreeNodeChildFactory(mode));
        setEditComponent(_editor);
    }

    /**
     * Returns the editor of the condition.
     *
     * @return the editor
     */
    public ExpressionEditor getExpressionEditor()
    {
        return _editor;
    }

    @Override
    protected Object getControlValue()
    {
        return _editor == null ? null : _editor.getExpression();
    }

    @Override
    protected void setControlValue(Object value)
    {
        _editor.setExpression((Expression) value);
    }

    /**
     * Shows the condition as text.
     */
    @Override
    protected String format(Object value)
    {
        return value == null ? super.format(null) : value.toString();
    }

    /**
     * The table of conditions of an {@link ExpressionTableControl}: a row per condition, each with
     * the attribute, the operator and the value (several values separated by commas; a runtime
     * parameter by its name), and how it joins the rows above.
     */
    public static final class ExpressionEditor extends Column
    {
        private static final long serialVersionUID = 1L;

        private final BusinessObjectDefinition<? extends Persistent> _bod;
        private AttributeTreeNodeChildFactory _childFactory;
        private final Column _rows;
        private final List<ConditionRow> _conditions = new ArrayList<ConditionRow>();

        private ExpressionEditor(BusinessObjectDefinition<? extends Persistent> bod, AttributeTreeNodeChildFactory childFactory)
        {
            _bod = bod;
            _childFactory = childFactory;
            _rows = new Column();
            _rows.setCellSpacing(new Extent(3));
            add(_rows);
            BaseButton add = new BaseButton(ADD_CONDITION, BaseImage.getImage(ResourcePath.IMAGE_ICON, "add"));
            add.addActionListener(new BaseActionListener()
            {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e)
                {
                    addRow(Operator.AND, null);
                }
            });
            add(add);
        }

        /**
         * Sets what decides the attributes the conditions may use.
         *
         * @param childFactory the child factory
         */
        public void setChildFactory(AttributeTreeNodeChildFactory childFactory)
        {
            _childFactory = childFactory;
            for (ConditionRow row : _conditions)
            {
                row._attribute.setChildFactory(childFactory);
            }
        }

        /*
         * Adds a row for a condition joined to the rows above by an operator
         */
        private void addRow(Operator join, Expression condition)
        {
            ConditionRow row = new ConditionRow(join, condition);
            _conditions.add(row);
            _rows.add(row);
            updateJoins();
        }

        /*
         * Hides the join of the first row
         */
        private void updateJoins()
        {
            for (int i = 0; i < _conditions.size(); i++)
            {
                _conditions.get(i)._join.setVisible(i > 0);
            }
        }

        /**
         * Shows a condition as rows.
         *
         * @param expression the condition, or <code>null</code> for none
         */
        public void setExpression(Expression expression)
        {
            _conditions.clear();
            _rows.removeAll();
            if (expression != null && expression.getOperator() != Operator.EVERYTHING)
            {
                List<Object[]> conditions = new ArrayList<Object[]>();
                flatten(expression, Operator.AND, conditions);
                for (Object[] condition : conditions)
                {
                    addRow((Operator) condition[0], (Expression) condition[1]);
                }
            }
        }

        /*
         * Lists the conditions of an expression, each with how it joins the ones before
         */
        private static void flatten(Expression expression, Operator join, List<Object[]> conditions)
        {
            if (expression.getOperator() == Operator.AND || expression.getOperator() == Operator.OR)
            {
                flatten((Expression) expression.getLeft(), join, conditions);
                flatten((Expression) expression.getRight(), expression.getOperator(), conditions);
            }
            else
            {
                conditions.add(new Object[] {join, expression});
            }
        }

        /**
         * Returns the condition the rows make up.
         *
         * @return the condition, or <code>null</code> if there is no complete row
         */
        public Expression getExpression()
        {
            Expression expression = null;
            for (ConditionRow row : _conditions)
            {
                Expression condition = row.getCondition();
                if (condition == null)
                {
                    continue;
                }
                if (expression == null)
                {
                    expression = condition;
                }
                else
                {
                    expression = Operator.OR.equals(row._join.getValue()) ? expression.or(condition) : expression.and(condition);
                }
            }
            return expression;
        }

        /**
         * A row of the table: one condition.
         */
        private final class ConditionRow extends Row
        {
            private static final long serialVersionUID = 1L;

            private final SelectControl _join;
            private final AttributeControl _attribute;
            private final SelectControl _operator;
            private final TextFieldControl _value;

            private ConditionRow(Operator join, Expression condition)
            {
                setCellSpacing(new Extent(5));
                _join = new SelectControl(null, false, false);
                _join.addOption(Operator.AND, AND);
                _join.addOption(Operator.OR, OR);
                _join.setValue(join);
                add(_join);

                _attribute = new AttributeControl(_bod, _childFactory);
                add(_attribute);

                _operator = new SelectControl(null, false, false);
                for (Operator operator : Operator.values())
                {
                    if (operator != Operator.AND && operator != Operator.OR && operator != Operator.EVERYTHING)
                    {
                        _operator.addOption(operator, new Message(operator.name().toLowerCase().replace('_', ' ')));
                    }
                }
                _operator.setValue(Operator.EQUAL_TO);
                add(_operator);

                _value = new TextFieldControl();
                add(_value);

                Icon remove = new Icon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "delete"));
                remove.addActionListener(new BaseActionListener()
                {
                    private static final long serialVersionUID = 1L;

                    public void actionPerformed(ActionEvent e)
                    {
                        _conditions.remove(ConditionRow.this);
                        _rows.remove(ConditionRow.this);
                        updateJoins();
                    }
                });
                add(remove);

                if (condition != null)
                {
                    Object left = condition.getLeft();
                    _attribute.setValue(left instanceof RuntimeParameter ? new CustomAttribute(_bod, ((RuntimeParameter) left).getName()) : left);
                    _operator.setValue(condition.getOperator());
                    _value.setValue(toText(condition.getRight()));
                }
                for (FormControl control : new FormControl[] {_join, _attribute, _operator, _value})
                {
                    control.setMode(FormMode.EDIT);
                }
            }

            /*
             * Returns the condition of the row, or null if it is not complete
             */
            private Expression getCondition()
            {
                Attribute attribute = (Attribute) _attribute.getValue();
                Operator operator = (Operator) _operator.getValue();
                if (attribute == null || operator == null)
                {
                    return null;
                }
                Object left = attribute;
                Type type = attribute.getType();
                if (attribute instanceof CustomAttribute && RuntimeParameter.getParameter(attribute.getName()) != null)
                {
                    RuntimeParameter parameter = RuntimeParameter.getParameter(attribute.getName());
                    left = parameter;
                    type = parameter.getType();
                }
                String text = (String) _value.getValue();
                Object right;
                if (operator == Operator.IN || operator == Operator.NOT_IN)
                {
                    List<Object> values = new ArrayList<Object>();
                    if (text != null)
                    {
                        for (String each : text.split(","))
                        {
                            values.add(toValue(type, each.trim()));
                        }
                    }
                    right = values;
                }
                else
                {
                    right = toValue(type, text);
                }
                return new Expression(left, operator, right);
            }
        }

        /*
         * Converts the text of a value: a runtime parameter by its name, else a value of the
         * type (the key for a business object)
         */
        private static Object toValue(Type type, String text)
        {
            if (text == null)
            {
                return null;
            }
            if (text.startsWith("@") && RuntimeParameter.getParameter(text) != null)
            {
                return RuntimeParameter.getParameter(text);
            }
            if (type instanceof BusinessObjectDefinition)
            {
                return ((BusinessObjectDefinition<?>) type).getKeyAttribute().getType().toValue(text);
            }
            return type == null ? text : type.toValue(text);
        }

        /*
         * Returns the text of a value
         */
        private static String toText(Object value)
        {
            if (value == null)
            {
                return null;
            }
            if (value instanceof Collection)
            {
                StringBuilder text = new StringBuilder();
                for (Object each : (Collection<?>) value)
                {
                    if (text.length() > 0)
                    {
                        text.append(", ");
                    }
                    text.append(toText(each));
                }
                return text.toString();
            }
            if (value instanceof Persistent)
            {
                return String.valueOf(((Persistent) value).getPrimaryKey());
            }
            if (value instanceof RuntimeParameter)
            {
                return ((RuntimeParameter) value).getName();
            }
            if (value instanceof Date)
            {
                return Format.DATE.getFormattedValue(value);
            }
            return value.toString();
        }
    }
}
