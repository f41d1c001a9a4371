/*
 * Builds the supplier contact editing form: a details group, a four-column address group and a
 * phone numbers tab. The state select is refilled from the selected country when the country
 * control fires an action and after each object is loaded, so state options follow the country
 * shown. Before the base validation runs, external contacts are rejected if their supplier is
 * deleted or discontinued. After the base apply, the display name is set to its own value so it is
 * recomputed.
 */
package com.jalvolio.app.mdm.contact;

import com.jalvolio.exception.ValidationException;
import com.jalvolio.i18n.Message;
import com.jalvolio.model.Country;
import com.jalvolio.model.State;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierContact;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.action.BaseActionListener;
import com.jalvolio.ui.form.BaseForm;
import com.jalvolio.ui.form.control.FormControl;
import com.jalvolio.ui.form.control.SelectControl;

import java.util.ArrayList;

import nextapp.echo2.app.event.ActionEvent;

/**
 * A form for a supplier contact with its details, address and phone numbers. External contacts cannot be saved for a deleted or
 * discontinued supplier.
 */
public class ContactForm extends BaseForm
{

    /**
     * Country control kept so its value can be read and its action listener can refresh the state
     * options.
     */
    private FormControl _country;
    /**
     * State select built here rather than by the default addControl, so its options can be
     * replaced with a country-filtered query.
     */
    private SelectControl _state;

    public ContactForm()
    {
        super(SupplierContact.DEFINITION);

        addGroup(Message.OBJECT_DETAILS.args(SupplierContact.DEFINITION.getName()));
        addControl(SupplierContact.DISPLAY_NAME);
        addControl(SupplierContact.EMAIL_ADDRESS);
        addControl(SupplierContact.FIRST_NAME);
        addControl(SupplierContact.LAST_NAME);
        addControl(SupplierContact.TYPE);
        addControl(SupplierContact.TITLE);
        addControl(SupplierContact.PRIMARY_PHONE);
        addControl(SupplierContact.ETHNICITY);
        addControl(SupplierContact.GENDER);
        addControl(SupplierContact.SUPPLIER);

        // Four columns; the startNewRow calls put street1 and street2 on their own rows and city,
        // state, country and postal code together on the next row.
        addGroup(SupplierContact.ADDRESS.getFormLabel(), 4);

        addControl(SupplierContact.address().street1());
        startNewRow();
        addControl(SupplierContact.address().street2());

        startNewRow();
        addControl(SupplierContact.address().city());
        _state = new SelectControl(SupplierContact.address().state().getFormLabel(), false);
        addControl(SupplierContact.address().state(), _state);
        _country = addControl(SupplierContact.address().country());
        // A country change clears the state options and queries them again for the new country.
        _country.addActionListener(new BaseActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                doCountryChanged();
            }
        });
        addControl(SupplierContact.address().country(), _country);
        addControl(SupplierContact.address().postalCode());

        addRelatedTab(SupplierContact.PHONE_NUMBERS);
    }

    @Override
    public void validateObject() throws ValidationException
    {
        // Only objects whose isExternal is true are checked against their supplier; other objects
        // go straight to the base validation.
        ApplicationUser contact = (ApplicationUser) getObject();
        if (contact.isExternal())
        {
            Supplier savedSup = contact.getSupplier();
            ArrayList<Message> errors = new ArrayList<Message>();
            // Deleted is tested first, so a supplier that is both deleted and discontinued reports
            // only the deleted message.
            if (savedSup.isDeleted())
            {
                errors.add(new Message("Contacts cannot be created for deleted suppliers"));
            }
            else if (savedSup.isDiscontinued())
            {
                errors.add(new Message("Contacts cannot be created for discontinued suppliersd"));
            }
            // At most one message can be collected here, and throwing it skips the base validation
            // below.
            if (errors.size() > 0)
            {
                throw new ValidationException(errors);
            }
        }
        super.validateObject();
    }

    @Override
    public void setObject(Persistent object)
    {
        // The base setObject runs first so the country control holds the loaded object's country
        // before the states are queried.
        super.setObject(object);
        doCountryChanged();
    }

    @Override
    public void applyChanges()
    {
        // The display name is reset after the base apply, so it is set on the object as the form
        // has just updated it.
        super.applyChanges();
        SupplierContact contact = (SupplierContact) getObject();
        contact.setDisplayName(contact.getDisplayName());// force display name to recompute
    }

    protected void doCountryChanged()
    {
        // Options are cleared first, so a null country leaves the select empty instead of showing
        // states of the previous country.
        _state.removeAllOptions();
        Country country = (Country) _country.getValue();
        if (country != null)
        {
            // States pass the State row-level security, match the selected country and are ordered
            // by name.
            ObjectQuery<State> query = State.DEFINITION.getRowLevelSecurity().where(State.COUNTRY.isEqualTo(country))
                    .orderBy(State.NAME);
            _state.setQuery(query);
        }
    }

}
