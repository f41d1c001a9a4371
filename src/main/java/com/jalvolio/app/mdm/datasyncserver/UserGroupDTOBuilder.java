/*
 * Builds a UserGroupDTO from a pipe-delimited argument string of group id, UUID and an optional
 * remote id. The numeric group id is looked up as an AdfGroup under a per-call PersistenceService,
 * while the UUID and remote id are copied from the argument, not read from the group. A group that
 * no longer exists yields a DTO carrying only those ids and deleted set to TRUE. Any other failure
 * is logged and rethrown unchecked.
 */
package com.jalvolio.app.mdm.datasyncserver;

import com.melnenix.sync.service.ConfigurableDtoBuilder;
import com.melnenix.vsm.sync.dto.UserGroupDTO;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.metadata.AdfGroup;
import com.jalvolio.or.PersistenceService;

import java.util.Map;

import org.apache.log4j.Logger;
import com.jalvolio.or.NoSuchObjectException;

public class UserGroupDTOBuilder implements ConfigurableDtoBuilder<UserGroupDTO> {

    private static final Logger s_log = Logger.getLogger(UserGroupDTOBuilder.class.getName());

    @Override
    public UserGroupDTO getDTO(final String argsStr) {
        // The pipe is escaped because split takes a regex. For example "42|abc|R7" gives group 42,
        // UUID "abc", remote id "R7", and "42|abc" leaves the remote id null. The string must have
        // at least two parts.
        final String[] args = argsStr.split("\\|");
        final String groupId = args[0];
        final String uuId = args[1];
        String remoteId = null;
        if (args.length > 2) {
            remoteId = args[2];
        }
        final PersistenceService ps = new PersistenceService();
        PersistenceService.setInstance(ps);

        UserGroupDTO dto = null;
		try {
            // A non-numeric group id makes Long.valueOf throw inside the try, so it ends in the
            // generic catch and a RuntimeException.
            final AdfGroup group = AdfGroup.findByKey(Long.valueOf(groupId));
            dto = new UserGroupDTO();
            dto.setUuId(uuId);
            dto.setRemoteId(remoteId);
            dto.setGroupName(group.getName());
            dto.setDescription((String) group.getCustomValue("DESCRIPTION"));
            // External is true only when the custom value equals exactly "Y"; a missing or other
            // value gives false.
            dto.setExternal("Y".equals(group.getCustomValue("EXTERNAL")));
            dto.setSuiteApp(group.getApplications());
            if( group.getCreatedBy() != null ){
    			dto.setCreatedBy( ((ApplicationUser) group.getCreatedBy()).getUuId() );
    		}
    		dto.setCreatedOn( group.getCreationDate() );
    		if( group.getModifiedBy() != null ){
    			dto.setUpdatedBy( ((ApplicationUser) group.getModifiedBy()).getUuId() );
    		}
    		dto.setUpdatedOn( group.getModificationDate() );
    		dto.setDeleted( group.isLogicallyDeleted() );
		} catch (final NoSuchObjectException exception) {
            dto = new UserGroupDTO();
            dto.setUuId(uuId);
            dto.setRemoteId(remoteId);
            dto.setDeleted(Boolean.TRUE);
		} catch (final Exception exception) {
			s_log.error("Error during sync. Id = " + groupId, exception);
			throw new RuntimeException("Error during sync. Id = " + groupId);			
		} finally {
        // Closed in every case, including the deleted-group path and the rethrow.
        PersistenceService.closeInstance();
        }

	return dto;
    }

    //implementation for the interface ConfigurableDtoBuilder
    public Class<UserGroupDTO> getEntityType() {
	    return UserGroupDTO.class;
    }

    @Override
    public UserGroupDTO getDTO(final String argsStr, final Map<String, String> parameters) {
	    // The parameters map is ignored; the result depends only on the argument string.
	    return getDTO(argsStr);
    }
}
