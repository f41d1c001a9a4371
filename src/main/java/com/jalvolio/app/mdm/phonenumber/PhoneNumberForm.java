/*
 * Edits a supplier phone number and keeps the copies held by a master supplier's attached source
 * suppliers in step with it. The constructor builds a single details group with type, supplier and
 * number controls. When the phone belongs to a master supplier, commitChanges does one of two
 * things. If the phone is already stored, it pushes type and number into every phone that
 * references it before the form's own commit. If the phone is new, it first commits it and then
 * clones it onto each attached supplier.
 */
package com.jalvolio.app.mdm.phonenumber;

import com.jalvolio.i18n.Message;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.BaseForm;

import java.util.List;

public class PhoneNumberForm extends BaseForm
{
    /**
     * Create a new form
     */
    public PhoneNumberForm()
    {
        super(SupplierPhoneNumber.DEFINITION);
        addGroup(Message.OBJECT_DETAILS.args(SupplierPhoneNumber.DEFINITION.getName()));
        addControl(SupplierPhoneNumber.TYPE);
        addControl(SupplierPhoneNumber.SUPPLIER);
        addControl(SupplierPhoneNumber.NUMBER);
    }
    public void setObject(Persistent object) {
        super.setObject(object);
    }

    public void commitChanges() throws PersistenceException {
        // Set only for a new phone on a master supplier; the copies are made after
        // super.commitChanges, once the master phone is stored and can be referenced.
        boolean deferredToPostCommit = false;
        SupplierPhoneNumber masterPhoneToBeSaved = (SupplierPhoneNumber) getObject();
        Supplier supplier = masterPhoneToBeSaved.getSupplier();
        if (supplier.isMaster()) {
            if (!masterPhoneToBeSaved.isSaved()) {
                deferredToPostCommit = true;
            } else {
                // Finds the source phones whose reference master record is this phone's id. Only
                // type and number are copied onto them; their supplier link stays as it is.
                ObjectQuery<SupplierPhoneNumber> query = SupplierPhoneNumber.select().where(SupplierPhoneNumber.REFERENCE_MASTER_RECORD.isEqualTo(masterPhoneToBeSaved.getId()));
                List<SupplierPhoneNumber> referencedSourcePhones = query.execute();
                for (SupplierPhoneNumber phone: referencedSourcePhones) {
                    PersistenceService psInstance = PersistenceService.getInstance();
                    phone.setType(masterPhoneToBeSaved.getType());
                    phone.setNumber(masterPhoneToBeSaved.getNumber());
                    psInstance.saveOrUpdate(phone);
                }
            }
        }
        // Runs after the copies above are saved, so a stored master phone and its existing copies
        // go through the same save call.
        super.commitChanges();
        if (deferredToPostCommit) {
           // create new supplier phone for all attached sources
            createNewSupplierPhoneForAttachedSources(masterPhoneToBeSaved, supplier);
        }
    }


    /**
     * Clones the committed master phone once for each supplier whose master record is the given
     * supplier. Each clone is relinked to that supplier and committed separately, so with two
     * attached sources there are two saves and two commits. A clone failure stops the loop with a
     * PersistenceException, leaving any copies made before it committed.
     */
    private void createNewSupplierPhoneForAttachedSources(SupplierPhoneNumber masterPhoneToBeSaved, Supplier supplier) throws PersistenceException {
        ObjectQuery<Supplier> query = Supplier.select().where(Supplier.MASTER_RECORD.isEqualTo(supplier.getId()));
        List<Supplier> attachedSuppliers = query.execute();
        for (Supplier attachedSupplier: attachedSuppliers) {
            try {
                PersistenceService psInstance = PersistenceService.getInstance();
                SupplierPhoneNumber attachedPhone = (SupplierPhoneNumber) masterPhoneToBeSaved.clone();
                // Links the copy back to the master phone, which is what the update branch of
                // commitChanges later queries by.
                attachedPhone.setReferenceMasterRecord(masterPhoneToBeSaved);
                attachedPhone.setSupplier(attachedSupplier);
                psInstance.saveOrUpdate(attachedPhone);
                attachedSupplier.addPhoneNumber(attachedPhone);
                psInstance.commit();
            } catch (CloneNotSupportedException e) {
                throw new PersistenceException(new Message("Unable to create phone for associated suppliers with master " + supplier.getIdString()));
            }
        }
    }

}
