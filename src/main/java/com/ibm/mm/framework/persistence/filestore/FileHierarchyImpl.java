/*
 * Keeps an in-memory tree of FileStoreInstance nodes keyed by path, using three maps: lookupMap
 * holds every registered node, parentMap links a node to its parent, and childrenMap holds each
 * parent's ordered child list. insert first detaches the node with removeNode and then attaches
 * it, so inserting a node already in the tree moves it. delete detaches the node and then walks
 * its subtree with traverse and DeletionVisitor, which clears every descendant from all three
 * maps. All lookups go through getIdentifier, so two instances with the same path count as the
 * same node.
 */
package com.ibm.mm.framework.persistence.filestore;

import com.ibm.mashups.CreationContext;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.TypedLocator;
import com.ibm.mashups.TypedSearchableTreeModel;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileHierarchyImpl implements
		TypedSearchableTreeModel<String, FileStoreInstance>,
		TypedLocator<String, FileStoreInstance> {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Callback that traverse calls once for each node it visits.
	 */
	interface NodeVisitor<E> {
		String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

		void onNode(E node);
	}
	
	/**
	 * Inner, non-static class, so it can clear the enclosing tree's maps; it removes the node's
	 * entries from all three.
	 */
	class DeletionVisitor implements NodeVisitor<FileStoreInstance> {
		public void onNode(FileStoreInstance node) {
			String id = FileHierarchyImpl.this.getIdentifier(node);
			FileHierarchyImpl.this.childrenMap.remove(id);
			FileHierarchyImpl.this.parentMap.remove(id);
			FileHierarchyImpl.this.lookupMap.remove(id);
		}
		
	}
	
	/**
	 * Keyed by the parent's path; removeNode drops a list once it becomes empty.
	 */
	private final Map<String, List<FileStoreInstance>> childrenMap = new HashMap<String, List<FileStoreInstance>>();
	/**
	 * The root never gets an entry here, so getParent returns null for it.
	 */
	private final HashMap<String, FileStoreInstance> parentMap = new HashMap<String, FileStoreInstance>();
	private final Map<String, FileStoreInstance> lookupMap = new HashMap<String, FileStoreInstance>();
	
	public void delete(FileStoreInstance node)
			throws ObjectNotFoundException, CannotDeleteNodeException {
		if (!this.exists(node)) {
			throw new ObjectNotFoundException();
		} else {
			// Detaching first takes the node out of its parent's list; the visitor's removals for
			// the node itself are then repeats, except its own childrenMap entry.
			this.removeNode(node);
			// Post-order, so each child list is read before the entry holding it is removed.
			this.traverse(node, new DeletionVisitor());
			// Deleting the root empties the tree, so the next insert without a parent makes a new root.
			if (this.root != null && !this.exists(this.root)) {
				this.root = null;
			}
		}
	}

	/**
	 * With a sibling, the node goes directly before it: with children [a, b] and sibling b,
	 * indexOf gives 1 and the list becomes [a, node, b]; with no sibling it is appended.
	 */
	public void insert(FileStoreInstance node, FileStoreInstance parent,
			FileStoreInstance sibling) throws ObjectNotFoundException,
			CannotInsertNodeException {
		// The first insert without a parent sets the root and registers it only in lookupMap.
		if (this.root == null && parent == null) {
			this.root = node;
			String id = this.getIdentifier(this.root);
			this.lookupMap.put(id, this.root);
			return;
		}

		// Once a root exists, a missing parent means "under the root".
		if(parent == null) {
			parent = this.root;
		}
		
		if (!this.exists(parent)) {
			throw new ObjectNotFoundException();
		} else if (sibling != null && (!this.exists(sibling) || !this.hasChildren(parent)
				|| !this.childrenMap.get(this.getIdentifier(parent)).contains(sibling))) {
			// The sibling must be one of the parent's children.
			throw new ObjectNotFoundException();
		} else {
			// Removing first turns a repeat insert into a move; the node's own children stay
			// attached because they are keyed by its path.
			this.removeNode(node);
			String id = this.getIdentifier(node);
			this.parentMap.put(id, parent);
			String parentID = this.getIdentifier(parent);
			List<FileStoreInstance> nodeChildren = this.childrenMap.get(parentID);
			if (nodeChildren == null) {
				nodeChildren = new ArrayList<FileStoreInstance>();
				this.childrenMap.put(parentID, nodeChildren);
			}

			if (sibling != null) {
				// indexOf runs after removeNode, so the index refers to the list with the node
				// already taken out.
				nodeChildren.add(nodeChildren.indexOf(sibling), node);
			} else {
				nodeChildren.add(node);
			}

			this.lookupMap.put(id, node);
		}
	}

	/**
	 * Wraps the stored list directly, not a copy, so later inserts and deletes show through the
	 * returned model.
	 */
	public TypedListModel<FileStoreInstance> getChildren(
			FileStoreInstance node) throws ObjectNotFoundException {
		if (!this.exists(node)) {
			throw new ObjectNotFoundException();
		} else {
			String identifier = this.getIdentifier(node);
			List<FileStoreInstance> collection = this.childrenMap
					.get(identifier);
			if (collection != null) {
				return new FileHierarchyImpl.ListModelOnCollection<FileStoreInstance>(
						collection);
			} else {
				Collection<FileStoreInstance> empty = Collections
						.emptyList();
				return new FileHierarchyImpl.ListModelOnCollection<FileStoreInstance>(
						empty);
			}
		}
	}

	public FileStoreInstance getParent(FileStoreInstance node)
			throws ObjectNotFoundException {
		if (!this.exists(node)) {
			throw new ObjectNotFoundException();
		} else {
			return this.parentMap
					.get(this.getIdentifier(node));
		}
	}

	/**
	 * Does not throw; returns null before the first insert and after the root is deleted.
	 */
	public FileStoreInstance getRoot() throws ObjectNotFoundException {
		return this.root;
	}

	public boolean hasChildren(FileStoreInstance node)
			throws ObjectNotFoundException {
		if (!this.exists(node)) {
			throw new ObjectNotFoundException();
		} else {
			String identifier = this.getIdentifier(node);
			List<FileStoreInstance> l = this.childrenMap
					.get(identifier);
			return l != null && !l.isEmpty();
		}
	}

	public Modifiable create(Class descriptor,
			CreationContext parmCreationContext)
			throws CannotInstantiateModifiableNodeException {
		return null;
	}

	public Modifiable getModifiableNode(Object parmObjectID)
			throws CannotInstantiateModifiableNodeException {
		return null;
	}

	public Object resolve(Object parmObjectID) {
		throw new RuntimeException("Not Implemented");
	}
	
	/**
	 * Any instance with the same path as a registered node counts as present, not only the
	 * inserted object.
	 */
	protected boolean exists(FileStoreInstance node) {
		FileStoreInstance instance = this.lookupMap
				.get(this.getIdentifier(node));
		if (instance != null) {
			return node.getPath().equals(instance.getPath());
		} else {
			return false;
		}
	}
	
	/**
	 * For a node with no recorded parent, such as the root or an unregistered node, only the
	 * lookupMap entry is removed.
	 */
	protected void removeNode(FileStoreInstance node) {
		String identifier = this.getIdentifier(node);
		FileStoreInstance parent = this.parentMap
				.remove(identifier);
		if (parent != null) {
			String parentIdentifier = this.getIdentifier(parent);
			List<FileStoreInstance> collection = this.childrenMap
					.get(parentIdentifier);
			collection.remove(node);
			if (collection.isEmpty()) {
				this.childrenMap.remove(parentIdentifier);
			}
		}

		this.lookupMap.remove(identifier);
	}
	
	protected String getIdentifier(FileStoreInstance node) {
		return node.getPath();
	}

	/**
	 * Post-order: children are visited before the node, and recursion depth equals the subtree's
	 * height.
	 */
	protected void traverse(FileStoreInstance node,
			FileHierarchyImpl.NodeVisitor<FileStoreInstance> visitor) {
		String identifier = this.getIdentifier(node);
		List<FileStoreInstance> children = this.childrenMap
				.get(identifier);
		if (children != null && !children.isEmpty()) {
			for (int cc = 0; cc < children.size(); ++cc) {
				this.traverse(children.get(cc), visitor);
			}
		}

		visitor.onNode(node);
	}

	/**
	 * Throws ObjectNotFoundException for an unregistered node, because getChildren does.
	 */
	public int getChildrenCount(FileStoreInstance node)
			throws ObjectNotFoundException {
		return this.getChildren(node).size();
	}

	/**
	 * Replaces only the root field and does not touch any of the three maps.
	 */
	public void setRoot(FileStoreInstance parameterRoot) {
		root = parameterRoot;
	}
	
	/**
	 * Exposes only iteration and size over the collection it wraps.
	 */
	class ListModelOnCollection<E> implements TypedListModel<E> {
		private final Collection<E> collection;

		public ListModelOnCollection(Collection<E> parmCollection) {
			this.collection = parmCollection;
		}

		public Iterator<E> iterator() {
			return this.collection.iterator();
		}

		public int size() {
			return this.collection.size();
		}
	}
	
	private FileStoreInstance root;

	public TypedLocator<String, FileStoreInstance> getLocator() {
		return this;
	}

	public FileStoreInstance findByID(String id) {
		return this.lookupMap.get(id);
	}
	
	/**
	 * Only the URI's path component is used as the key, so "/a/b?x=1" looks up "/a/b".
	 */
	public FileStoreInstance findByID(URI uri) {
		return this.lookupMap.get(uri.getPath());
	}
}
