package com.jalvolio.app.mdm.datasyncserver.admin;

import com.melnenix.sync.server.LocalMessageTransmitter;
import com.melnenix.sync.server.MessageTransmitter;
import com.melnenix.sync.server.SyncQueue;
import com.melnenix.sync.server.monitor.DtoMonitor;
import com.melnenix.sync.service.SynchronizationRecoveryService;
import com.melnenix.util.aconsole.jmx.AdminConsoleJmxRegistry;
import com.melnenix.util.aconsole.jmx.AdminConsoleMBeanIntf;
import com.jalvolio.app.jmx.JmxNode;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.ui.image.BaseImage;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;
import com.jalvolio.util.ResourcePath;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import nextapp.echo2.app.Component;

/**
 * Lists the data sync MBeans held in the admin console registry, grouped by type.
 */
public class DsfJmxNode extends SubModuleTreeNode
{
	public DsfJmxNode(BaseTree tree, AbstractTreeNode parent, SubModule subModule, Message nodeName)
	{
		super(tree, parent, subModule, nodeName);
		super.setIcon(BaseImage.getImage(ResourcePath.IMAGE_ICON, "job"));
	}

	protected Component createContent()
	{
		return null;
	}

	public boolean isLeaf()
	{
		// allow the node to be expanded, but return false initially to allow lazy loading of the tree (createChildren
		// method is not called)
		return false;
	}

	protected Collection<? extends AbstractTreeNode> createChildren()
	{
		// traverse through the registered mbeans of the data sync types listed below

		MBeanServer server = ManagementFactory.getPlatformMBeanServer();

		ArrayList<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
		
		Class<?>[] mbeanClasses = new Class[] { SynchronizationRecoveryService.class, DtoMonitor.class,
				LocalMessageTransmitter.class, MessageTransmitter.class, SyncQueue.class };
		
		// Sorting by simple name fixes the order of types, e.g. DtoMonitor,
		// LocalMessageTransmitter, MessageTransmitter, SyncQueue, SynchronizationRecoveryService.
		Arrays.sort(mbeanClasses, new Comparator<Class<?>>(){
			public int compare(Class<?> c1, Class<?> c2) {return c1.getSimpleName().compareTo(c2.getSimpleName());}});

		// display names for mbeans that don't use their "Name" attribute
		Map<Class<?>,String> nameOverrides = new HashMap<Class<?>,String>();
		nameOverrides.put(SynchronizationRecoveryService.class, MessageVSM.DATA_SYNC_SYNCHRONIZATION_RECOVERY_SERVICE.getTranslatedText());
		nameOverrides.put(DtoMonitor.class, MessageVSM.DATA_SYNC_DTO_MONITOR.getTranslatedText());

		// create some parent nodes, so that similar mbeans are grouped together
		Map<Class<?>,AbstractTreeNode> parents = new HashMap<Class<?>,AbstractTreeNode>();
		
		// These three types always get a group node once one instance exists. Other types get one
		// only when more than one instance is registered. A type with no instances adds nothing,
		// not even its group.
		JmxNode defaultParent = new JmxNode(getTree(), this, getSubModule(), MessageVSM.DATA_SYNC_LOCAL_TRANSMITTERS);	
		parents.put(LocalMessageTransmitter.class, defaultParent);
		 
		defaultParent = new JmxNode(getTree(), this, getSubModule(), MessageVSM.DATA_SYNC_REMOTE_TRANSMITTERS);
		parents.put(MessageTransmitter.class, defaultParent);
		 
		defaultParent = new JmxNode(getTree(), this, getSubModule(), MessageVSM.DATA_SYNC_QUEUES);
		parents.put(SyncQueue.class, defaultParent);

		for (Class<?> clazz : mbeanClasses)
		{
			@SuppressWarnings("unchecked")
			Class<AdminConsoleMBeanIntf> adminMbeanClass = (Class<AdminConsoleMBeanIntf>) clazz;
			Set<ObjectName> objNames = AdminConsoleJmxRegistry.getInstance().lookupByType(adminMbeanClass);
			
			AbstractTreeNode parent = this;
			boolean firstTime = true;
			
			for (ObjectName obj : objNames)
			{
				// The group is resolved once per type, on its first instance, and that is the only
				// time it is added to the top-level children.
				if (firstTime && (objNames.size() > 1 || parents.containsKey(clazz))) {
					// don't lump single mbeans together by default
					
					parent = parents.get(clazz);
					if (parent == null) {
						// create parent on the fly if needed
						parent = new JmxNode(getTree(), this, getSubModule(), new Message(clazz.getSimpleName()));
						parents.put(clazz, parent);
					}
					if (!children.contains(parent)) {
						// add parent to list of children, but only once
						children.add(parent);					
					}
					firstTime = false;
				}
				
				try {		
					// The override map takes precedence; otherwise the name comes from the MBean's
					// "Name" attribute.
					String name = nameOverrides.get(clazz);
					if (name == null) {
						// this attribute is common to all mbeans
						name = (String) server.getAttribute(obj, "Name");  
					}

					JmxNode node = new JmxNode(getTree(), parent, getSubModule(), obj, new Message(name));			
					
					if (this == parent) {
						// at top-level, all nodes are children of this node. Parent nodes will add 
						// nodes as children of them 
						children.add(node);
					}
					else {
						parent.addChild(node);
					}
				}
				catch (Throwable e) {
					// A failure here skips only this MBean, and the others are still listed.
					e.printStackTrace();
				}							
			}
		}

		return children;
	}
}
