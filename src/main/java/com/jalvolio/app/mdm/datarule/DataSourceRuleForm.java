/*
 * Edits supplier data source rules. The rule type chosen on the form decides which of three
 * collapsible groups are visible: target data source, supplier condition and score thresholds.
 * Loading an object and changing the type both pass through showOrHideGroupControls and
 * updateExpressionEditor, and a type change also clears the condition. Validation merges base
 * errors, a duplicate-rule check, a min-versus-max threshold check and a required condition into
 * one exception. Applying stores the condition as XML and generates the rule name from the type,
 * the condition text and the minimum threshold, cut to 255 characters.
 */
package com.jalvolio.app.mdm.datarule;

import com.jalvolio.app.pm.DynamicForm;
import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.model.mdm.DataSourceRule.RuleType;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.NumberControl;
import com.jalvolio.ui.form.control.SelectControl;
import com.jalvolio.ui.form.group.CollapsableControlGroup;
import com.jalvolio.ui.misc.expression.AttributeSelectionMode;
import com.jalvolio.ui.misc.expression.DefaultAttributeTreeNodeChildFactory;
import com.jalvolio.ui.misc.expression.ExpressionTableControl;
import com.jalvolio.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DataSourceRuleForm extends DynamicForm
{
    /**
     * Groups whose visibility follows the rule type; validateControls also reads their visibility
     * to decide which checks apply.
     */
    private CollapsableControlGroup _scoreThresholdGroup;
    private CollapsableControlGroup _dataSourceConditionGroup;
    private CollapsableControlGroup _targetDataSourceGroup;
    private FormControl _status;
    private NumberControl _minScoreThreshold;
    private NumberControl _maxScoreThreshold;
    /**
     * Options are filled once, by populateInternalDataSources in the constructor.
     */
    private SelectControl _targetDataSource;
    private SelectControl _maxThresholdAction;
    /**
     * Condition over Supplier attributes; its attribute tree child factory is swapped by
     * updateExpressionEditor according to the rule type.
     */
    private ExpressionTableControl _dataSourceCondition;

    protected DataSourceRuleForm()
    {
        // The form is built over the rule definition, with a type description message and the TYPE
        // attribute as its type.
        super(DataSourceRule.DEFINITION, MessageVSM.DATA_SOURCE_RULE_TYPE_DESCRIPTION, DataSourceRule.TYPE);
        // The form closes after both insert and update.
        setPostInsertAction(BaseForm.PostInsertAction.CLOSE);
        setPostUpdateAction(BaseForm.PostUpdateAction.CLOSE);

        startNewRow();
        _status = addControl(DataSourceRule.STATUS);

        startNewRow();
        _targetDataSourceGroup = (CollapsableControlGroup) addGroup(MessageVSM.DATA_SOURCE_RULE_TARGET_DATA_SOURCE, 1);
        _targetDataSource = (SelectControl) addControl(DataSourceRule.TARGET_DATA_SOURCE);
        // Called only from the constructor, so the data source list reflects the moment the form
        // was built.
        populateInternalDataSources();

        startNewRow();
        _dataSourceConditionGroup = (CollapsableControlGroup) addGroup(MessageVSM.DATA_SOURCE_RULE_CONDITION.args(Supplier.DEFINITION.getName()), 1);
        // Only expressions that can be evaluated in memory may be built in this condition.
        _dataSourceCondition = new ExpressionTableControl(Supplier.DEFINITION, AttributeSelectionMode.EXPRESSIONS_THAT_CAN_BE_EVALUATED_IN_MEMORY);
        _dataSourceCondition.setLabel(DataSourceRule.CONDITION.getFormLabel());
        addControl(_dataSourceCondition);
        _dataSourceCondition.setHelpText(MessageVSM.DATA_SOURCE_RULE_CONDITION_HELPTEXT.args(Supplier.DEFINITION.getName()));

        startNewRow();
        _scoreThresholdGroup = (CollapsableControlGroup) addGroup(MessageVSM.DATA_SOURCE_RULE_SCORE_THRESHOLD, 2);
        _minScoreThreshold = (NumberControl) addControl(DataSourceRule.MIN_SCORE_THRESHOLD);
        // Both thresholds are bounded to the range 0 to 100.
        _minScoreThreshold.setRangeMin(0);
        _minScoreThreshold.setRangeMax(100);
        _minScoreThreshold.setHelpText(MessageVSM.DATA_SOURCE_RULE_MIN_SCORE_HELPTEXT.args(Supplier.DEFINITION.getName()));

        _maxScoreThreshold = (NumberControl) addControl(DataSourceRule.MAX_SCORE_THRESHOLD);
        _maxScoreThreshold.setRangeMin(0);
        _maxScoreThreshold.setRangeMax(100);
        _maxScoreThreshold.setHelpText(MessageVSM.DATA_SOURCE_RULE_MAX_SCORE_HELPTEXT);
        _maxThresholdAction = (SelectControl) addControl(DataSourceRule.MAX_THRESHOLD_ACTION);
    }

    @Override
    protected void doTypeChanged()
    {
        // The true flag clears any condition when the type changes, so one built for another type
        // is not carried over.
        super.doTypeChanged();
        showOrHideGroupControls();
        updateExpressionEditor((String) getControl(DataSourceRule.TYPE).getValue(), true);
    }

    /* The score threshold, target data source and data source condition groups are hidden/shown based on the rule type */
    private void showOrHideGroupControls()
    {
        String type = (String) getControl(DataSourceRule.TYPE).getValue();
        RuleType ruleType = null;
        if (type != null)
        {
            // valueOf throws IllegalArgumentException if the stored string is not a RuleType
            // constant name.
            ruleType = RuleType.valueOf(type);
            _status.setVisible(true);
            switch (ruleType)
            {
                // Threshold-only rule: shows the min and max score fields.
                case CREATE_MASTER_SUPPLIER_WITH_THRESHOLD:
                    _scoreThresholdGroup.setVisible(true);
                    _targetDataSourceGroup.setVisible(false);
                    _dataSourceConditionGroup.setVisible(false);
                    break;
                case CREATE_MASTER_SUPPLIER_WITH_CONDITION:
                    _scoreThresholdGroup.setVisible(false);
                    _targetDataSourceGroup.setVisible(false);
                    _dataSourceConditionGroup.setVisible(true);
                    break;
                // Source supplier rule: shows only the target data source.
                case CREATE_SOURCE_SUPPLIER:
                    _scoreThresholdGroup.setVisible(false);
                    _targetDataSourceGroup.setVisible(true);
                    _dataSourceConditionGroup.setVisible(false);
                    break;
                case CREATE_MASTER_SUPPLIER:
                    _scoreThresholdGroup.setVisible(false);
                    _targetDataSourceGroup.setVisible(false);
                    _dataSourceConditionGroup.setVisible(false);
                    break;
                // Conditional threshold: shows both the condition and the thresholds.
                case CREATE_MASTER_SUPPLIER_WITH_CONDITIONAL_THRESHOLD:
                    _dataSourceConditionGroup.setVisible(true);
                    _scoreThresholdGroup.setVisible(true);
                    _targetDataSourceGroup.setVisible(false);
                    break;
            }
        }
        else
        {
            // With no type chosen, every group and the status control are hidden.
            _scoreThresholdGroup.setVisible(false);
            _targetDataSourceGroup.setVisible(false);
            _dataSourceConditionGroup.setVisible(false);
            _status.setVisible(false);
        }

    }

    private void updateExpressionEditor(String type, boolean reset)
    {
        // Only the plain condition type gets the factory limited to Supplier's non-relation
        // attributes; every other type, including conditional threshold, gets the default
        // in-memory factory.
        if (RuleType.CREATE_MASTER_SUPPLIER_WITH_CONDITION.name().equals(type))
        {
            _dataSourceCondition.getExpressionEditor().setChildFactory(
                    new DataSourceRuleAttributeTreeNodeChildFactory());
        }
        else
        {
            _dataSourceCondition.getExpressionEditor().setChildFactory(
                    new DefaultAttributeTreeNodeChildFactory(AttributeSelectionMode.EXPRESSIONS_THAT_CAN_BE_EVALUATED_IN_MEMORY));
        }
        // Reset is false when an object is loaded, so the stored condition is kept.
        if (reset)
        {
            _dataSourceCondition.setValue(null);
        }
    }

    private void populateInternalDataSources()
    {
        _targetDataSource.removeAllOptions();
        // Each returned data source becomes an option labelled with its toDisplay text.
        List<DataSource> dataSources = DataSource.getDataSourcesWithSubscriptionOptions(Supplier.DEFINITION, true);
        for (DataSource ds : dataSources)
        {
            _targetDataSource.addOption(ds, new Message(ds.toDisplay()));
        }
    }

    @Override
    public void setObject(Persistent object)
    {
        // The base setObject runs first, so the TYPE control holds the loaded value before it is
        // read below.
        super.setObject(object);
        DataSourceRule dataSourceRule = (DataSourceRule) object;
        boolean wasSaved = dataSourceRule.isSaved();
        // A new rule is tied to the Supplier class name and defaults its max threshold action to
        // the duplicate action.
        if (!wasSaved)
        {
            _scoreThresholdGroup.setVisible(false);
            _targetDataSourceGroup.setVisible(false);
            _dataSourceConditionGroup.setVisible(false);
            dataSourceRule.setBusinessObjectClassName(Supplier.DEFINITION.getClassName());
            _maxThresholdAction.setValue(DataSourceRule.MAX_THRESHOLD_DUPLICATE_ACTION);
        }
        // The stored condition is loaded before updateExpressionEditor runs with reset false, so
        // it survives the editor change.
        _dataSourceCondition.setValue(dataSourceRule.getConditionExpression());
        showOrHideGroupControls();
        updateExpressionEditor((String) getControl(DataSourceRule.TYPE).getValue(), false);
    }

    @Override
    public void validateControls() throws com.jalvolio.exception.ValidationException
    {
        // Base validation errors are caught and merged, so the user sees every message in one
        // exception.
        ArrayList<Message> errors = new ArrayList<Message>();
        try
        {
            super.validateControls();
        }
        catch (ValidationException e)
        {
            errors.addAll(e.getReasons());
        }
        // Adds a warning when another rule of the same type already exists for this data source.
        if (isDataSourceRuleExisting())
        {
            DataSourceRule dataSourceRule = (DataSourceRule) getObject();
            errors.add(MessageVSM.DATA_SOURCE_RULE_TYPE_WARNING.args(dataSourceRule.getName()));
        }
        // Checked only when thresholds are shown; if either is empty the check is skipped. For
        // example, min 80 and max 60 adds the error and marks the min field.
        if (_scoreThresholdGroup.isVisible())
        {
            Integer minValue = (Integer) _minScoreThreshold.getValue();
            Integer maxValue = (Integer) _maxScoreThreshold.getValue();
            if (minValue != null && maxValue != null && minValue > maxValue)
            {
                errors.add(MessageVSM.DATA_SOURCE_RULE_MIN_SCORE_CANNOT_BE_GREATER_THAN_MAX);
                _minScoreThreshold.setErrorMessage(MessageVSM.DATA_SOURCE_RULE_MIN_SCORE_CANNOT_BE_GREATER_THAN_MAX);
            }
        }
        // The condition is required only while its group is visible and the object's type is one
        // of the two condition types.
        if (_dataSourceConditionGroup.isVisible())
        {
            DataSourceRule dataSourceRule = (DataSourceRule) getObject();
            String typeValue = dataSourceRule.getType();
            if ((RuleType.CREATE_MASTER_SUPPLIER_WITH_CONDITION.name().equals(typeValue) || RuleType.CREATE_MASTER_SUPPLIER_WITH_CONDITIONAL_THRESHOLD.name().equals(typeValue))
                    && _dataSourceCondition.getValue() == null)
            {
                errors.add(MessageVSM.DATA_SOURCE_RULE_CONDITION_CAN_NOT_BE_NULL);
            }
        }
        if (!errors.isEmpty())
        {
            throw new ValidationException(errors);
        }
    }

    @Override
    public void applyChanges()
    {
        // The type read below is the object's type after the base apply has run.
        super.applyChanges();
        DataSourceRule dataSourceRule = (DataSourceRule) getObject();
        Expression dataSourceCondition = (Expression) _dataSourceCondition.getValue();
        // The condition is stored as XML, or as null when the editor is empty.
        if (dataSourceCondition == null)
        {
            dataSourceRule.setCondition(null);
        }
        else
        {
            dataSourceRule.setCondition(dataSourceCondition.toXML());
        }
        String typeValue = dataSourceRule.getType();
        RuleType ruleType = null;
        if (typeValue != null)
        {
            ruleType = RuleType.valueOf(typeValue);
            String ruleName = null;
            String conditionString = null;
            switch (ruleType)
            {
                case CREATE_MASTER_SUPPLIER_WITH_THRESHOLD:
                    // The name embeds the supplier definition name and the minimum threshold
                    // value.
                    ruleName = MessageVSM.CREATE_MASTER_NO_MATCHES_FOUND_WITH_THRESHDOLD.args(Supplier.DEFINITION.getName(),
                            _minScoreThreshold.getValue()).getTranslatedText();
                    break;
                case CREATE_MASTER_SUPPLIER_WITH_CONDITION:
                    if (dataSourceCondition != null)
                    {
                        // Every "(" and ")" is removed from the condition's string form before it
                        // goes into the name.
                        conditionString = dataSourceCondition.toString();
                        conditionString = StringUtil.replace(conditionString, "(", "");
                        conditionString = StringUtil.replace(conditionString, ")", "");
                    }
                    // With no condition, null is passed as the condition argument of the message.
                    ruleName = MessageVSM.CREATE_MASTER_WHEN.args(Supplier.DEFINITION.getName(),
                            conditionString).getTranslatedText();
                    break;
                case CREATE_MASTER_SUPPLIER_WITH_CONDITIONAL_THRESHOLD:
                    if (dataSourceCondition != null)
                    {
                        conditionString = dataSourceCondition.toString();
                        conditionString = StringUtil.replace(conditionString, "(", "");
                        conditionString = StringUtil.replace(conditionString, ")", "");
                    }
                    ruleName = MessageVSM.CREATE_MASTER_SUPPLIER_WITH_CONDITIONAL_THRESHOLD.args(Supplier.DEFINITION.getName(),
                            conditionString, _minScoreThreshold.getValue()).getTranslatedText();
                    break;
                // Every other type is named after its display label in the type select.
                default:
                    SelectControl typeControl = (SelectControl) getControl(DataSourceRule.TYPE);
                    ruleName = typeControl.getDisplayValue(typeValue).getTranslatedText();
                    break;
            }
            // Names longer than 255 characters become their first 252 characters plus "...",
            // exactly 255; for example, a 300-character name ends up 255 long.
            if (ruleName.length() > 255)
            {
                ruleName = ruleName.substring(0, 252) + "...";
            }
            dataSourceRule.setName(ruleName);
        }
    }

    public boolean isDataSourceRuleExisting()
    {
        DataSourceRule dataSourceRule = (DataSourceRule) getObject();
        String typeValue = dataSourceRule.getType();
        // Only unsaved rules of type CREATE_MASTER_SUPPLIER or
        // CREATE_MASTER_SUPPLIER_WITH_THRESHOLD are checked, and the check relies on the rule
        // having a data source set.
        if (typeValue != null && !dataSourceRule.isSaved() && (RuleType.CREATE_MASTER_SUPPLIER.name().equals(dataSourceRule.getType())
                || RuleType.CREATE_MASTER_SUPPLIER_WITH_THRESHOLD.name().equals(dataSourceRule.getType())))
        {
            // Counts saved rules with the same data source id and the same type.
            ObjectQuery<DataSourceRule> query = DataSourceRule.select().where(DataSourceRule.DATA_SOURCE.isEqualTo(dataSourceRule.getDataSource().getId())).and(DataSourceRule.TYPE.isEqualTo(dataSourceRule.getType()));
            // The count query's single result row holds the count as an Integer in its first
            // entry; any value above zero reports a duplicate.
            Integer count = (Integer) query.createCountQuery().execute().get(0);
            if (count.intValue() > 0)
            {
                return true;
            }
        }
        return false;
    }
}
