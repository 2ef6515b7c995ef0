/* Stand-in for the app's backend (test code): the address book (internal, external and owner contacts, companies and projects). */
package com.braberel.standin;

import static com.braberel.standin.Store.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Seeds: data/addressbook_orgs.json (the platform "type":"platform", companies "type":"company" and
 * projects "type":"project" with their company "parentId"), data/addressbook_contacts.json
 * (mailType "0" internal, "1" external; "orgType" 100 platform, 102 company, 101 project; orgId),
 * data/addressbook_owners.json (owners by project orgId) and data/addressbook_permissions.json
 * (per userId, which tabs show; all when the user has no row).
 * The maillist/getTenantCommunityInfoList and maillist/getMaillistByType answers use the
 * {"code":100,...} envelope of the shared IHttpService.
 */
public class AddressBookHandlers {

    private final Store store;

    AddressBookHandlers(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("maillist/permission", this::permission);
        router.addPublic("maillist/getTenantCommunityInfoList", this::tenantCommunityInfoList);
        router.addPublic("maillist/getMaillistByType", this::maillistByType);
        router.add("maillist/search", this::search);
        router.add("maillist/ownerContacts", this::ownerContacts);
        router.add("maillist/tenantList", r -> HttpResponse.ok(filters("company")));
        router.add("maillist/communityInfoList", r -> HttpResponse.ok(filters("project")));
        router.add("maillist/companyOrgs", r -> HttpResponse.ok(switchItems("company")));
        router.add("maillist/orgs", r -> HttpResponse.ok(switchItems("3".equals(r.param("type")) ? "company" : "project")));
        router.add("maillist/platform", r -> HttpResponse.ok(platformName()));
        router.add("maillist/addExternal", this::addExternal);
    }

    private static String str(JsonObject row, String field) {
        String s = Store.str(row, field);
        return s == null ? "" : s;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private List<JsonObject> orgs(String type) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table("addressbook_orgs")) {
            for (JsonObject o : store.table("addressbook_orgs")) {
                if (type.equals(str(o, "type"))) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private String platformName() {
        List<JsonObject> platform = orgs("platform");
        return platform.isEmpty() ? "" : str(platform.get(0), "orgName");
    }

    private String orgName(String orgId) {
        JsonObject org = store.find("addressbook_orgs", "orgId", orgId);
        return org == null ? platformName() : str(org, "orgName");
    }

    private HttpResponse permission(HttpRequest r) {
        JsonObject p = store.find("addressbook_permissions", "userId", r.userId);
        JsonObject data = new JsonObject();
        for (String f : new String[]{"innerContactView", "houseOwnerView", "outContactView"}) {
            data.addProperty(f, p == null || !p.has(f) || p.get(f).getAsBoolean());
        }
        return HttpResponse.ok(data);
    }

    private JsonArray filters(String type) {
        JsonArray out = new JsonArray();
        for (JsonObject o : orgs(type)) {
            JsonObject f = new JsonObject();
            f.addProperty("orgId", str(o, "orgId"));
            f.addProperty("orgName", str(o, "orgName"));
            out.add(f);
        }
        return out;
    }

    private JsonArray switchItems(String type) {
        JsonArray out = new JsonArray();
        for (JsonObject o : orgs(type)) {
            JsonObject f = new JsonObject();
            f.addProperty("addressId", str(o, "orgId"));
            f.addProperty("addressName", str(o, "orgName"));
            f.addProperty("groupNo", str(o, "parentId"));
            f.addProperty("groupName", orgName(str(o, "parentId")));
            out.add(f);
        }
        return out;
    }

    /**
     * What the user's level sees: a project user (userType 101) his project alone, as a flat list;
     * a company user (102) his company with its projects; the platform every company.
     */
    private HttpResponse tenantCommunityInfoList(HttpRequest r) {
        JsonArray out = new JsonArray();
        JsonObject user = r.userId == null ? null : store.find("users", "userId", r.userId);
        String userType = user == null ? "100" : str(user, "userType");
        String userOrg = user == null ? "" : str(user, "orgId");
        if ("101".equals(userType)) {
            JsonObject project = store.find("addressbook_orgs", "orgId", userOrg);
            if (project != null) {
                JsonObject c = new JsonObject();
                c.addProperty("orgId", userOrg);
                c.addProperty("orgName", str(project, "orgName"));
                out.add(c);
            }
            return HttpResponse.apiData(out);
        }
        for (JsonObject company : orgs("company")) {
            if ("102".equals(userType) && !userOrg.equals(str(company, "orgId"))) {
                continue;
            }
            JsonObject t = new JsonObject();
            t.addProperty("orgId", str(company, "orgId"));
            t.addProperty("orgName", str(company, "orgName"));
            JsonArray communities = new JsonArray();
            for (JsonObject p : orgs("project")) {
                if (str(company, "orgId").equals(str(p, "parentId"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("orgId", str(p, "orgId"));
                    c.addProperty("orgName", str(p, "orgName"));
                    communities.add(c);
                }
            }
            t.add("communityList", communities);
            out.add(t);
        }
        return HttpResponse.apiData(out);
    }

    private JsonObject contactRow(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"userId", "userName", "identity", "mobileNum", "orgId"}) {
            o.addProperty(f, str(c, f));
        }
        o.addProperty("orgName", orgName(str(c, "orgId")));
        return o;
    }

    private List<JsonObject> contacts(String mailType) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.table("addressbook_contacts")) {
            for (JsonObject c : store.table("addressbook_contacts")) {
                if (mailType.equals(str(c, "mailType"))) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /**
     * The contacts of a kind at one level: the platform's own (orgType 100); a company's own and
     * its projects' (102); a project's (101). Rows of one organisation follow each other.
     */
    private HttpResponse maillistByType(HttpRequest r) {
        String mailType = r.param("mailType") == null ? "0" : r.param("mailType");
        String orgType = r.param("orgType") == null ? "100" : r.param("orgType");
        String orgId = r.param("orgId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : contacts(mailType)) {
            String cOrg = str(c, "orgId");
            boolean match;
            if ("100".equals(orgType)) {
                match = empty(orgId) ? "100".equals(str(c, "orgType")) : orgId.equals(cOrg);
            } else if ("102".equals(orgType)) {
                JsonObject org = store.find("addressbook_orgs", "orgId", cOrg);
                match = !empty(orgId) && (orgId.equals(cOrg) || (org != null && orgId.equals(str(org, "parentId"))));
            } else {
                match = !empty(orgId) && orgId.equals(cOrg);
            }
            if (match) {
                rows.add(contactRow(c));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "orgName")));
        return HttpResponse.apiData(rows);
    }

    private HttpResponse search(HttpRequest r) {
        String key = r.param("userName") == null ? "" : r.param("userName").toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : contacts(r.param("mailType") == null ? "0" : r.param("mailType"))) {
            if (str(c, "userName").toLowerCase().contains(key) || str(c, "mobileNum").contains(key)) {
                rows.add(contactRow(c));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "orgName")));
        return HttpResponse.ok(page(rows, r));
    }

    /** The owners of a project, or of every project of a company. */
    private HttpResponse ownerContacts(HttpRequest r) {
        String orgId = r.param("orgId");
        String key = r.param("keyWord") == null ? "" : r.param("keyWord");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store.table("addressbook_owners")) {
            for (JsonObject o : store.table("addressbook_owners")) {
                JsonObject project = store.find("addressbook_orgs", "orgId", str(o, "orgId"));
                if ((empty(orgId) || orgId.equals(str(o, "orgId")) || (project != null && orgId.equals(str(project, "parentId"))))
                        && (str(o, "userName").contains(key) || str(o, "mobileNum").contains(key) || str(o, "address").contains(key))) {
                    rows.add(o);
                }
            }
        }
        return HttpResponse.ok(page(rows, r));
    }

    /** A new external contact at the chosen level (userType 100 platform, 102 company, 101 project). */
    private HttpResponse addExternal(HttpRequest r) {
        String name = r.param("userName");
        String mobile = r.param("mobileNum");
        if (empty(name) || empty(mobile) || mobile.length() != 11) {
            return HttpResponse.fail("请填写姓名和正确的手机号");
        }
        String orgId = r.param("orgId") == null ? "" : r.param("orgId");
        if (!orgId.isEmpty() && store.find("addressbook_orgs", "orgId", orgId) == null) {
            return HttpResponse.fail("关联组织不存在");
        }
        for (JsonObject c : contacts("1")) {
            if (mobile.equals(str(c, "mobileNum")) && orgId.equals(str(c, "orgId"))) {
                return HttpResponse.fail("该联系人已存在");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", UUID.randomUUID().toString().replace("-", ""));
        c.addProperty("userName", name);
        c.addProperty("identity", r.param("identity") == null ? "" : r.param("identity"));
        c.addProperty("mobileNum", mobile);
        c.addProperty("mailType", "1");
        c.addProperty("orgType", r.param("userType") == null ? "100" : r.param("userType"));
        c.addProperty("orgId", orgId);
        c.addProperty("createdBy", r.userId);
        store.table("addressbook_contacts").add(c);
        return HttpResponse.ok(null);
    }

}
