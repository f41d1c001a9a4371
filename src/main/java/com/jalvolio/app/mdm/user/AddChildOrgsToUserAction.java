/*
 * Lets a child organization be linked to a user through a popup list of organizations. The list
 * keeps organizations under the same level-1 organization as the user's own organization. It
 * leaves out the user's organization, organizations without a parent, and child organizations
 * already linked, with their descendants. When the user's organization has a parent, its
 * descendants are left out too. A chosen organization is saved as a UserChildOrg of type
 * "internal_org", tracked and committed. Then the user is refreshed and synced and the table
 * refreshed. setUser must be called first.
 */
package com.jalvolio.app.mdm.user;

import com.jalvolio.exception.RMRuntimeException;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.UserChildOrg;
import com.jalvolio.model.org.Organization;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.or.QueryUtil;
import com.jalvolio.or.expression.Expression;
import com.jalvolio.ui.action.DataAction;
import com.jalvolio.ui.dialog.BaseDialog;
import com.jalvolio.ui.dialog.DialogListener;
import com.jalvolio.ui.dialog.ErrorDialog;
import com.jalvolio.ui.form.control.PopupListDialog;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.table.BaseTable;
import com.jalvolio.util.ResourcePath;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nextapp.echo2.app.event.ActionEvent;

public class AddChildOrgsToUserAction extends DataAction {
	
	/**
	 * Set only through the package-private setUser; while it is null, actionPerformed shows an
	 * error dialog and returns.
	 */
	private ApplicationUser _user;
	
	public AddChildOrgsToUserAction() {
		super(Organization.DEFINITION, Message.ADD.append("..."), MessageVSM.ADD_CHILD_ORGS_TO_THIS_USER, BaseImage.getImage(ResourcePath.IMAGE_ICON, "add"), true, false);
	}
	
	void setUser(ApplicationUser user) {
		_user = user;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (_user == null) {
			new ErrorDialog(new RMRuntimeException(MessageVSM.USER_IS_NULL.getTranslatedText())).setVisible(true);
			return;
		}
		Set<UserChildOrg> existing = _user.getUserChildOrgs();
		List<Long> childOrgWithDescendantsIds = new ArrayList<Long>(existing.size());
		// Each linked child organization adds its id and every descendant id, so nothing beneath
		// an existing link can be offered again.
		for (UserChildOrg userChildOrg : existing) {
			childOrgWithDescendantsIds.add(userChildOrg.getChildOrg().getId());
			
			for (Organization childOrgDescendant : userChildOrg.getChildOrg().getDescendants()) {
				childOrgWithDescendantsIds.add(childOrgDescendant.getId());
			}
		}
		
		List<Long> childOrgIds = new ArrayList<Long>(existing.size());
		for (UserChildOrg userChildOrg : existing) {
			childOrgIds.add(userChildOrg.getChildOrg().getId());
		}
		
		// Starts by requiring a level-1 organization, which the next branch then pins to one id.
		Expression level1Exp = Organization.level1().isNotNull();
		
		// Example: if the user's organization has level-1 L, only organizations whose level-1 is L
		// remain. If it has none, the user's organization itself serves as the level-1 id.
		if (_user.getOrganization().getLevel1() != null){
			level1Exp = level1Exp.and(Organization.level1().id().isEqualTo(_user.getOrganization().getLevel1().getId()));
		}
		else{
			level1Exp = level1Exp.and(Organization.level1().id().isEqualTo(_user.getOrganization().getId()));
		}
		
		BaseTable table = (BaseTable)Organization.DEFINITION.createDefaultTable();
		// Removing insert keeps the dialog to choosing existing organizations.
		table.removeInsertAction();
		ObjectQuery<Organization> rls = Organization.DEFINITION.getRowLevelSecurity()
			.and(level1Exp)
			.and(QueryUtil.createNotInClause(Organization.ID, childOrgWithDescendantsIds))
			.and(Organization.ID.isNotEqualTo(_user.getOrganization().getId()))
			.and(Organization.PARENT.isNotNull());
		
		// Descendants are excluded only for a user's organization that has a parent; for a top
		// organization its descendants stay selectable, because the level-1 filter already points
		// at it.
		if (_user.getOrganization().getParent() != null){
			rls = rls.and(QueryUtil.createNotInClause(Organization.ID, _user.getOrganization().getDescendants()));
		}
			
		
		table.setRowLevelSecurity(rls);
		
		PopupListDialog dialog = new PopupListDialog(getDescription(), table);
		dialog.setCloseOnClear(false);
		dialog.setMultiSelectMode(false);
		dialog.addListener(new DialogListener() {
			public void dialogClosed(BaseDialog d) {
				if (!d.isCanceled()) {
					doAddChildOrg(d);
				}
			}
		});
		dialog.setVisible(true);
	}

	private void doAddChildOrg(BaseDialog d) {
		Object childOrgsObj = ((PopupListDialog)d).getValueSelected();
		// A close with no selection does nothing.
		if (childOrgsObj != null) {
			try {
				associateChildOrg((Organization)childOrgsObj);
				getTable().refresh();
			} catch (PersistenceException e) {
				new ErrorDialog(e).setVisible(true);
				return;
			}
		}
		
	}

	protected void associateChildOrg(Organization childOrg) throws PersistenceException {
		// Skips the save when the organization is already linked, so no duplicate UserChildOrg is
		// created.
		if (!_user.isLinkedToChildOrg(childOrg)) {
			UserChildOrg userChildOrg = UserChildOrg.DEFINITION.newInstance();
			userChildOrg.setUser(_user);
			userChildOrg.setChildOrg(childOrg);
			userChildOrg.setType("internal_org");
			
			PersistenceService ps = PersistenceService.getInstance();
			
			ps.saveOrUpdate(userChildOrg);
			
			_user.createTrackingForUser(MessageVSM.ADD_CHILD_ORGS_TO_THIS_USER, null, childOrg);
			ps.commit();
			
			_user.refresh();
			_user.sync();
		}
	}

	@Override
	public void resetState() {
		// Always enabled, whatever the table selection is.
		setEnabled(true);
	}
}
