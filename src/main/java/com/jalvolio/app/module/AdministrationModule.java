/*
 * Assembles the administration module from a fixed list of sub-modules. Some come from other
 * packages, one is the generic table view of jobs, and five are small nested classes defined here,
 * each wrapping one pane or table. The tables sub-module works differently from the rest: instead
 * of content it supplies a tree node that expands into one node per database table.
 */
package com.jalvolio.app.module;

import com.ibm.emptoris.ssm.indexserver.EnterpriseSolrSearchServer;
import com.ibm.melnenix.ssm.indexserver.ui.SearchIndexTable;
import com.jalvolio.app.admin.batchupload.BatchUploadSubModule;
import com.jalvolio.app.admin.batchuploaddefinition.BatchUploadDefinitionSubModule;
import com.jalvolio.app.admin.group.GroupSubModule;
import com.jalvolio.app.admin.property.PropertiesSubModule;
import com.jalvolio.app.admin.table.TableNode;
import com.jalvolio.app.admin.util.ImportUtilityPane;
import com.jalvolio.app.applicationaccount.ApplicationAccountSubModule;
import com.jalvolio.app.mdm.oauth.admin.OAuthClientTable;
import com.jalvolio.app.user.ApplicationUserSubModule;
import com.jalvolio.app.util.GenerateXLSFromMetadataPane;
import com.jalvolio.i18n.Message;
import com.jalvolio.i18n.MessageAdministration;
import com.jalvolio.jdbc.SchemaManager;
import com.jalvolio.job.Job;
import com.jalvolio.metadata.TableDefinition;
import com.jalvolio.security.Group;
import com.jalvolio.ui.module.ModuleWithSubModules;
import com.jalvolio.ui.module.SubModule;
import com.jalvolio.ui.module.SubModuleTreeNode;
import com.jalvolio.ui.module.service.WebServiceSubModule;
import com.jalvolio.ui.module.table.TableSubModule;
import com.jalvolio.ui.tree.AbstractTreeNode;
import com.jalvolio.ui.tree.BaseTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nextapp.echo2.app.Component;

/**
 * The administration module: users, application accounts, groups and roles, settings, batch
 * uploads, jobs, the database tables, the import of configuration and the web service catalog.
 * The roles grant its sub-modules; an application may show a subclass with more of them, under
 * the same label.
 */
public class AdministrationModule extends ModuleWithSubModules
{
    /**
     * Labels for the nested sub-modules below; the other sub-modules bring their own messages.
     */
    private static final Message IMPORT = new Message("Import");

    private static final Message SEARCH_INDEXES = new Message("Search Indexes");

    private static final Message METADATA = new Message("Metadata");

    private static final Message OAUTH_CLIENTS = new Message("OAuth Clients");

    public AdministrationModule()
    {
        super(MessageAdministration.ADMINISTRATION, MessageAdministration.ADMINISTRATION, "administration", 225);
    }

    /**
     * Returns a new list, to which a subclass may add its own sub-modules.
     */
    @Override
    protected List<SubModule> createSubModules()
    {
        List<SubModule> subModules = new ArrayList<SubModule>();
        subModules.add(new ApplicationUserSubModule(this));
        // The same GroupSubModule class serves both groups and roles, selected by the GroupType
        // passed in.
        subModules.add(new GroupSubModule(this, Group.GroupType.GROUP));
        subModules.add(new GroupSubModule(this, Group.GroupType.ROLE));
        subModules.add(new ApplicationAccountSubModule(this));
        subModules.add(new PropertiesSubModule(this));
        subModules.add(new BatchUploadDefinitionSubModule(this));
        subModules.add(new BatchUploadSubModule(this));
        // Jobs have no sub-module class of their own; TableSubModule builds a generic table view
        // from Job.DEFINITION.
        subModules.add(new TableSubModule(this, Job.DEFINITION));
        subModules.add(new TablesSubModule(this));
        subModules.add(new ImportSubModule(this));
        subModules.add(new WebServiceSubModule(this));
        subModules.add(new SearchIndexSubModule(this));
        subModules.add(new MetadataSubModule(this));
        subModules.add(new OAuthClientSubModule(this));
        return subModules;
    }

    /**
     * The tables of the database, a node for each.
     */
    private static class TablesSubModule extends SubModule
    {
        TablesSubModule(ModuleWithSubModules module)
        {
            super(module, MessageAdministration.TABLES, "table");
        }

        @Override
        public SubModuleTreeNode createSubModuleRoot(BaseTree tree, AbstractTreeNode parent)
        {
            // The node has no page of its own. It reports itself as never a leaf, so the tree
            // shows it as expandable, and it builds its children from the schema.
            return new SubModuleTreeNode(tree, parent, this, getLabel())
            {
                @Override
                protected Component createContent()
                {
                    return null;
                }

                @Override
                public boolean isLeaf()
                {
                    return false;
                }

                @Override
                protected Collection<? extends AbstractTreeNode> createChildren()
                {
                    List<AbstractTreeNode> children = new ArrayList<AbstractTreeNode>();
                    // One TableNode per name that SchemaManager reports, each with a
                    // TableDefinition made from that name; an empty schema gives an expandable
                    // node with no children.
                    for (String table : SchemaManager.getInstance().getTableNames())
                    {
                        children.add(new TableNode(getTree(), this, getSubModule(), new TableDefinition(table)));
                    }
                    return children;
                }
            };
        }

        @Override
        protected Component createContent()
        {
            // Returns null, like the node's own createContent: this sub-module has no page of its
            // own.
            return null;
        }
    }

    /**
     * The import of configuration exported from groups and roles.
     */
    private static class ImportSubModule extends SubModule
    {
        ImportSubModule(ModuleWithSubModules module)
        {
            super(module, IMPORT, "import");
        }

        @Override
        protected Component createContent()
        {
            // A new ImportUtilityPane is built each time content is created.
            return new ImportUtilityPane();
        }
    }

    /**
     * The indexes of the search server: a row for each searchable business object, made when the
     * list is first shown.
     */
    private static class SearchIndexSubModule extends SubModule
    {
        SearchIndexSubModule(ModuleWithSubModules module)
        {
            super(module, SEARCH_INDEXES, "search");
        }

        @Override
        protected Component createContent()
        {
            // The search indexes are initialised each time content is created, before the table is
            // built, so the default query below runs against them.
            EnterpriseSolrSearchServer.initSearchIndexes();
            SearchIndexTable table = new SearchIndexTable();
            // Running the default query here means the table is already filled when first shown
            // rather than empty.
            table.executeDefaultQuery();
            return table;
        }
    }

    /**
     * The Excel sheet of the metadata.
     */
    private static class MetadataSubModule extends SubModule
    {
        MetadataSubModule(ModuleWithSubModules module)
        {
            super(module, METADATA, "metadata");
        }

        @Override
        protected Component createContent()
        {
            // A new GenerateXLSFromMetadataPane is built each time content is created.
            return new GenerateXLSFromMetadataPane();
        }
    }

    /**
     * The clients of the OAuth provider, with the access they were given.
     */
    private static class OAuthClientSubModule extends SubModule
    {
        OAuthClientSubModule(ModuleWithSubModules module)
        {
            super(module, OAUTH_CLIENTS, "oauth");
        }

        @Override
        protected Component createContent()
        {
            // The table is built and its default query run before it is returned, so it opens
            // already listing the clients.
            OAuthClientTable table = new OAuthClientTable();
            table.executeDefaultQuery();
            return table;
        }
    }
}
