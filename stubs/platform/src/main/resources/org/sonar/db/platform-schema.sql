-- Stand-in for the host platform's schema: the plainest form of the tables that the onboarding
-- module reads, with only the columns that its statements use. Runs on H2 and PostgreSQL.
-- Times are epoch milliseconds.

create table if not exists projects (
  uuid varchar(40) not null primary key,
  project_key varchar(400) not null unique,
  name varchar(2000) not null,
  is_private boolean not null,
  created_at bigint not null
);

create table if not exists alm_settings (
  uuid varchar(40) not null primary key,
  setting_key varchar(200) not null unique,
  alm_id varchar(40) not null,
  url varchar(2000),
  app_id varchar(80),
  private_key varchar(2500),
  personal_access_token varchar(2000)
);

-- At most one binding a project.
create table if not exists project_alm_bindings (
  project_uuid varchar(40) not null primary key references projects (uuid),
  alm_setting_uuid varchar(40) not null references alm_settings (uuid),
  alm_repo varchar(256),
  alm_slug varchar(256)
);

create table if not exists project_branches (
  uuid varchar(40) not null primary key,
  project_uuid varchar(40) not null references projects (uuid),
  is_main boolean not null
);

-- is_last marks the latest analysis of its branch.
create table if not exists analyses (
  uuid varchar(40) not null primary key,
  branch_uuid varchar(40) not null references project_branches (uuid),
  analysis_date bigint,
  created_at bigint not null,
  is_last boolean not null
);

create table if not exists analysis_properties (
  analysis_uuid varchar(40) not null references analyses (uuid),
  prop_key varchar(512) not null,
  prop_value varchar(4000),
  primary key (analysis_uuid, prop_key)
);
